/*
 * Wraps one channel entry for the filter page's channel list. It starts selected when its id
 * equals the typeId passed in, and a tap reports its position and entry to the parent
 * LookChannelViewModel.
 */
package com.ys.freecine.ui.channelcontent.lookitems;

import androidx.databinding.ObservableBoolean;

import com.pridarix.lib.network.entity.ChannnelFilterEntry;
import com.ys.freecine.ui.channelcontent.lookcategory.LookChannelViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A channel of the filter page, selected when it is the channel being shown.
 */
public class CategoryItemViewModel extends ItemViewModel<LookChannelViewModel> {

    public final ChannnelFilterEntry entry;
    public final ObservableBoolean isSelected;
    private final int position;

    public CategoryItemViewModel(LookChannelViewModel viewModel, ChannnelFilterEntry entry, int position, int typeId) {
        super(viewModel);
        this.entry = entry;
        this.position = position;
        // With typeId 3, for example, only the entry whose id is 3 starts selected.
        isSelected = new ObservableBoolean(entry.getId() == typeId);
    }

    public BindingCommand itemClick = new BindingCommand(this::select);

    private void select() {
        // Any change to isSelected after a tap is left to the parent.
        viewModel.onCategorySelected(position, entry);
    }
}

/*
 * Represents one label in a filter group of the channel page. kind decides which of the parent's
 * four selection callbacks a tap reaches, and the call passes the label and its position in the
 * group.
 */
package com.ys.freecine.ui.channelcontent.lookitems;

import androidx.databinding.ObservableBoolean;

import com.ys.freecine.ui.channelcontent.lookcategory.LookChannelViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A value of one filter group (kind 1 type, 2 area, 3 year, 4 sort); the first starts selected.
 */
public class FilterItemViewModel extends ItemViewModel<LookChannelViewModel> {

    public final String label;
    public final ObservableBoolean isSelected;
    private final int position;
    private final int kind;

    public FilterItemViewModel(LookChannelViewModel viewModel, String label, int position, int kind) {
        super(viewModel);
        this.label = label;
        this.position = position;
        this.kind = kind;
        // In every group, only the label at position 0 starts selected.
        isSelected = new ObservableBoolean(position == 0);
    }

    public BindingCommand itemClick = new BindingCommand(this::select);

    private void select() {
        // Kinds 1 to 3 go to type, area and year, and any other kind goes to sort. For example,
        // kind 3 at position 2 calls onYearSelected(2, label).
        if (kind == 1) {
            viewModel.onTypeSelected(position, label);
        } else if (kind == 2) {
            viewModel.onAreaSelected(position, label);
        } else if (kind == 3) {
            viewModel.onYearSelected(position, label);
        } else {
            viewModel.onSortSelected(position, label);
        }
    }
}

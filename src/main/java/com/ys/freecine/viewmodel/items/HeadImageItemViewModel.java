package com.ys.freecine.viewmodel.items;

import androidx.databinding.ObservableBoolean;

import com.ys.freecine.ui.mine.UpdateHeadViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * An avatar to choose; a tap checks it alone. The upload path is where a picture the user adds
 * goes.
 */
public class HeadImageItemViewModel extends ItemViewModel<UpdateHeadViewModel> {

    public String imageUrl;
    /**
     * Fixed for the item's life; the image URL can change.
     */
    public final String uploadPath;
    public ObservableBoolean checked = new ObservableBoolean(false);

    public HeadImageItemViewModel(UpdateHeadViewModel viewModel, String imageUrl, String uploadPath) {
        super(viewModel);
        this.imageUrl = imageUrl;
        this.uploadPath = uploadPath;
    }

    public BindingCommand itemClick = new BindingCommand(this::check);

    private void check() {
        // Every item is set, this one to true and the rest to false, so at most one stays checked.
        // An item missing from headItems unchecks them all.
        for (HeadImageItemViewModel item : viewModel.headItems) {
            item.checked.set(item == this);
        }
    }
}

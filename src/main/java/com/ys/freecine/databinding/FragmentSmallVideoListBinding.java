/*
 * Reuses the feed's state views from FragmentSmallVideoBinding and also binds the list items, for
 * a SmallVideoListViewModel.
 */
package com.ys.freecine.databinding;

import android.view.View;

import com.ys.freecine.BR;
import com.ys.freecine.ui.smallvideo.SmallVideoListViewModel;

/**
 * Binding of fragment_small_video_list, the list feed.
 */
public class FragmentSmallVideoListBinding extends FragmentSmallVideoBinding {

    public FragmentSmallVideoListBinding(View root) {
        super(root);
    }

    /**
     * Replaces the parent's setVariable rather than calling it, since the parent casts to
     * SmallVideoViewModel. states() is called here with this view model's fields instead.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        SmallVideoListViewModel viewModel = (SmallVideoListViewModel) value;
        states(viewModel.footerVisible, viewModel.emptyVisible, viewModel.errorVisible, viewModel.retryCommand);
        BindingAdapters.items(recyclerView, viewModel.itemsObservable, viewModel.itemBinding);
        return true;
    }
}

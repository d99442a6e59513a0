package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;

/**
 * Binding of the rows that show nothing of their item (home_video_image_item_layout,
 * home_video_night_bottom_item_layout, home_video_expect_item_layout,
 * home_video_slide_item_layout, whose banner the adapter fills).
 */
public class PlainItemBinding extends ViewDataBinding {

    public PlainItemBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Claims the viewModel variable so binding the row succeeds, though nothing in the row is
        // filled from the value.
        return variableId == BR.viewModel;
    }
}

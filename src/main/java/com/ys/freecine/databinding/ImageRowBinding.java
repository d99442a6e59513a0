/*
 * Binds a picture row or an avatar choice, told apart by instanceof. Both load imageUrl into
 * iv_image. Only the avatar choice also tracks checked as the root's selected state and runs
 * itemClick on tap.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.viewmodel.items.HeadImageItemViewModel;
import com.ys.freecine.viewmodel.items.ImageItemViewModel;

/**
 * Binding of a picture row (item_complete) or an avatar choice (item_head_select).
 */
public class ImageRowBinding extends ViewDataBinding {

    public ImageRowBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        ImageView image = getRoot().findViewById(R.id.iv_image);
        if (value instanceof HeadImageItemViewModel) {
            HeadImageItemViewModel item = (HeadImageItemViewModel) value;
            BindingAdapters.image(image, item.imageUrl);
            BindingAdapters.selected(getRoot(), item.checked);
            BindingAdapters.click(getRoot(), item.itemClick);
        } else {
            // Any other value must be an ImageItemViewModel, or this cast throws. No click or
            // selection is set for these rows.
            BindingAdapters.image(image, ((ImageItemViewModel) value).imageUrl);
        }
        return true;
    }
}

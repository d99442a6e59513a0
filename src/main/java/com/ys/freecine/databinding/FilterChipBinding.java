/*
 * Binds a chip, which is the layout's root TextView, to a CategoryItemViewModel or a
 * FilterItemViewModel: its text, selected state and tap. The constructor keeps no views, so a root
 * that is not a TextView fails on the cast in setVariable.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.ui.channelcontent.lookitems.CategoryItemViewModel;
import com.ys.freecine.ui.channelcontent.lookitems.FilterItemViewModel;

/**
 * Binding of a channel or filter value (item_look_category, item_look_filter).
 */
public class FilterChipBinding extends ViewDataBinding {

    public FilterChipBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        TextView chip = (TextView) getRoot();
        // Any value that is not a CategoryItemViewModel is cast to FilterItemViewModel.
        if (value instanceof CategoryItemViewModel) {
            CategoryItemViewModel item = (CategoryItemViewModel) value;
            // The text is set once; only isSelected is watched.
            chip.setText(item.entry.getName());
            BindingAdapters.selected(chip, item.isSelected);
            BindingAdapters.click(chip, item.itemClick);
        } else {
            FilterItemViewModel item = (FilterItemViewModel) value;
            chip.setText(item.label);
            BindingAdapters.selected(chip, item.isSelected);
            BindingAdapters.click(chip, item.itemClick);
        }
        return true;
    }
}

/*
 * Binds a collection row to either of two CollectionItemViewModel classes from different packages,
 * chosen with instanceof. The name is set once, the check mark follows the item's selection field,
 * and a tap anywhere on the row runs itemClick.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;

import common.app.main.ui.mine.collection.CollectionItemViewModel;

/**
 * Binding of a collection row (item_user_collecton, item_collection_special): the name, the
 * check mark and the tap.
 */
public class CollectionItemBinding extends ViewDataBinding {

    public CollectionItemBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        TextView name = getRoot().findViewById(R.id.tv_collection_name);
        View mark = getRoot().findViewById(R.id.v_collection_check);
        // Anything that is not the first type falls to the else branch and must be the second
        // type, or the cast throws ClassCastException.
        if (value instanceof CollectionItemViewModel) {
            CollectionItemViewModel item = (CollectionItemViewModel) value;
            // Set directly, not watched, so a later name change shows only when the row is bound
            // again.
            name.setText(item.entry.getName());
            BindingAdapters.selected(mark, item.checked);
            BindingAdapters.click(getRoot(), item.itemClick);
        } else {
            core.client.main.ui.mine.collection.CollectionItemViewModel item = (core.client.main.ui.mine.collection.CollectionItemViewModel) value;
            name.setText(item.entry.getName());
            BindingAdapters.selected(mark, item.selected);
            BindingAdapters.click(getRoot(), item.itemClick);
        }
        return true;
    }
}

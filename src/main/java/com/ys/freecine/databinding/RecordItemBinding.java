/*
 * Fills an invite record row from its item view model: setVariable takes the view model, looks up
 * the two text views under the root and writes the invitee's nickname and create time into them.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;

import app.shared.common.ui.pages.items.ExtensionRecordItemViewModel;

/**
 * Binding of item_extension_record: who was invited and when.
 */
public class RecordItemBinding extends ViewDataBinding {

    public RecordItemBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the data binding caller that this layout has no variable with that
        // id.
        if (variableId != BR.viewModel) {
            return false;
        }
        // The value must be an ExtensionRecordItemViewModel. Both text views are looked up again
        // on every bind.
        ExtensionRecordItemViewModel item = (ExtensionRecordItemViewModel) value;
        ((TextView) getRoot().findViewById(R.id.tv_record_name)).setText(item.entry.getNickname());
        ((TextView) getRoot().findViewById(R.id.tv_record_time)).setText(item.entry.getCreate_time());
        return true;
    }
}

/*
 * Binds one age choice to its AgeItemViewModel: the label comes from entry.getV() once, the
 * selected state follows checked, and a tap runs itemClick.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;

import shared.app.core.ui.login.AgeItemViewModel;

/**
 * Binding of item_login_age.
 */
public class ItemLoginAgeBinding extends ViewDataBinding {

    public final TextView ageText;

    public ItemLoginAgeBinding(View root) {
        super(root);
        ageText = root.findViewById(R.id.age_text);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        AgeItemViewModel item = (AgeItemViewModel) value;
        // Not watched, so the label changes only when the row is bound to another item.
        ageText.setText(item.entry.getV());
        BindingAdapters.selected(ageText, item.checked);
        BindingAdapters.click(ageText, item.itemClick);
        return true;
    }
}

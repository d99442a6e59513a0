/*
 * Binds activity_selector_age to a SelectorAgeViewModel. It wires the close and cancel controls to
 * their commands and feeds the age list its items and item binding. Any variable id other than
 * BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.SelectorAgeViewModel;

/**
 * Binding of activity_selector_age.
 */
public class ActivitySelectorAgeBinding extends ViewDataBinding {

    /**
     * All four views are found once in the constructor and exposed to the screen.
     */
    public final View close;
    public final RecyclerView ageList;
    public final View confirm;
    public final View cancel;

    public ActivitySelectorAgeBinding(View root) {
        super(root);
        close = root.findViewById(R.id.close);
        ageList = root.findViewById(R.id.age_list);
        confirm = root.findViewById(R.id.confirm);
        cancel = root.findViewById(R.id.cancel);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        SelectorAgeViewModel viewModel = (SelectorAgeViewModel) value;
        // Close and cancel are wired to separate commands, closeCommand and cancelCommand.
        BindingAdapters.click(close, viewModel.closeCommand);
        BindingAdapters.click(cancel, viewModel.cancelCommand);
        // The RecyclerView receives ageItems along with itemBinding, which decides how each row is
        // laid out.
        BindingAdapters.items(ageList, viewModel.ageItems, viewModel.itemBinding);
        return true;
    }
}

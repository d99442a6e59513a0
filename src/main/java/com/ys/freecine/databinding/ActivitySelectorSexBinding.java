/*
 * Binds activity_selector_sex to a SelectorSexViewModel by wiring three controls to their
 * commands. Any variable id other than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.SelectorSexViewModel;

/**
 * Binding of activity_selector_sex.
 */
public class ActivitySelectorSexBinding extends ViewDataBinding {

    /**
     * The three choices are found once in the constructor and exposed to the screen.
     */
    public final View male;
    public final View female;
    public final View skip;

    public ActivitySelectorSexBinding(View root) {
        super(root);
        male = root.findViewById(R.id.male);
        female = root.findViewById(R.id.female);
        skip = root.findViewById(R.id.skip);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        SelectorSexViewModel viewModel = (SelectorSexViewModel) value;
        // Each choice is wired to its own command: male to maleCommand, female to femaleCommand
        // and skip to skipCommand.
        BindingAdapters.click(male, viewModel.maleCommand);
        BindingAdapters.click(female, viewModel.femaleCommand);
        BindingAdapters.click(skip, viewModel.skipCommand);
        return true;
    }
}

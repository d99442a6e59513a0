/*
 * Binds activity_agreement. Only BR.viewModel is accepted, and its value must be an
 * AreementViewModle.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.AreementViewModle;

/**
 * Binding of activity_agreement.
 */
public class ActivityAgreementBinding extends ViewDataBinding {

    /**
     * Found once in the constructor and exposed for the screen to drive; it is not bound to the
     * view model.
     */
    public final ProgressBar progressBar;

    public ActivityAgreementBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // Only the root view and view model are passed to BindingAdapters.toolbar, and that is the
        // whole binding for this layout.
        BindingAdapters.toolbar(getRoot(), (AreementViewModle) value);
        return true;
    }
}

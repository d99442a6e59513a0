/*
 * Binds activity_extension_record. For the accepted value, which must be an
 * ExtensionRecordViewModel, it wires the toolbar, the record list, and the empty and error views,
 * and it hides the loading view. Any variable id other than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.share.ExtensionRecordViewModel;

/**
 * Binding of activity_extension_record.
 */
public class ActivityExtensionRecordBinding extends ViewDataBinding {

    /**
     * No view is kept in a field; every lookup happens in setVariable.
     */
    public ActivityExtensionRecordBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        ExtensionRecordViewModel viewModel = (ExtensionRecordViewModel) value;
        View root = getRoot();
        BindingAdapters.toolbar(root, viewModel);
        BindingAdapters.items(root.findViewById(R.id.recycler_view), viewModel.recordItems, viewModel.itemBinding);
        // The loading view is hidden once, at bind time, and is not tied to any view model field,
        // so later state changes do not bring it back.
        root.findViewById(R.id.loading_view).setVisibility(View.GONE);
        BindingAdapters.visible(root.findViewById(R.id.empty_view), viewModel.emptyVisible);
        View error = root.findViewById(R.id.error_view);
        // The error view is wired to both errorVisible and refreshCommand, so tapping it while it
        // is visible runs the refresh.
        BindingAdapters.visible(error, viewModel.errorVisible);
        BindingAdapters.click(error, viewModel.refreshCommand);
        return true;
    }
}

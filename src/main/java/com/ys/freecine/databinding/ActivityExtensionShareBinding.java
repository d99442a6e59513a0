/*
 * Binds activity_extension_share. It wires the toolbar, the inviter and invite-count texts, and
 * the close control to an ExtensionShareViewModel, and it returns false for any variable id other
 * than BR.viewModel.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.share.ExtensionShareViewModel;

/**
 * Binding of activity_extension_share.
 */
public class ActivityExtensionShareBinding extends ViewDataBinding {

    /**
     * Exposed for the screen to handle; the share button gets no binding from setVariable.
     */
    public final View btnShare;

    public ActivityExtensionShareBinding(View root) {
        super(root);
        btnShare = root.findViewById(R.id.btn_share);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        ExtensionShareViewModel viewModel = (ExtensionShareViewModel) value;
        View root = getRoot();
        BindingAdapters.toolbar(root, viewModel);
        // The casts to TextView are needed because BindingAdapters.text is given TextViews, while
        // findViewById on a plain View is used here.
        BindingAdapters.text((TextView) root.findViewById(R.id.tv_inviter), viewModel.inviterText);
        BindingAdapters.text((TextView) root.findViewById(R.id.tv_invite_count), viewModel.inviteCountText);
        // Only the close control gets a command here.
        BindingAdapters.click(root.findViewById(R.id.tv_close), viewModel.closeCommand);
        return true;
    }
}

/*
 * Wires the settings screen's views to a SettingViewModel. It binds the shared toolbar, the
 * version and cache-size texts, the row taps, the logout button and the buttons inside the logout
 * and privacy panels. setVariable accepts only BR.viewModel and returns false for any other id, so
 * a caller can tell the value was not applied. The two panels are also kept as public fields for
 * use outside this binding.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.SettingViewModel;

/**
 * Binding of activity_setting.
 */
public class ActivitySettingBinding extends ViewDataBinding {

    /**
     * Found once in the constructor; findViewById gives null when the layout has no view with that
     * id.
     */
    public final View logoutDialog;
    public final View privacyDialog;

    public ActivitySettingBinding(View root) {
        super(root);
        logoutDialog = root.findViewById(R.id.ll_logout_dialog);
        privacyDialog = root.findViewById(R.id.ll_privacy_dialog);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // A value of any other type fails this cast with ClassCastException. The toolbar call
        // below also only compiles because SettingViewModel is a ToolbarViewModel.
        SettingViewModel viewModel = (SettingViewModel) value;
        View root = getRoot();
        BindingAdapters.toolbar(root, viewModel);
        BindingAdapters.text((TextView) root.findViewById(R.id.tv_version), viewModel.versionText);
        BindingAdapters.text((TextView) root.findViewById(R.id.tv_cache_size), viewModel.cacheSizeText);
        BindingAdapters.click(root.findViewById(R.id.ll_account), viewModel.accountClick);
        BindingAdapters.click(root.findViewById(R.id.ll_clear_cache), viewModel.clearCacheClick);
        BindingAdapters.click(root.findViewById(R.id.ll_feedback), viewModel.feedbackClick);
        BindingAdapters.click(root.findViewById(R.id.ll_privacy), viewModel.showPrivacyClick);
        BindingAdapters.click(root.findViewById(R.id.ll_store), viewModel.googlePlayClick);
        // tv_logout gets both a visibility watch and a click, so it shows, and can be tapped, only
        // while isLoggedIn holds true.
        View logout = root.findViewById(R.id.tv_logout);
        BindingAdapters.visible(logout, viewModel.isLoggedIn);
        BindingAdapters.click(logout, viewModel.showLogoutClick);
        BindingAdapters.click(root.findViewById(R.id.tv_logout_confirm), viewModel.logoutClick);
        BindingAdapters.click(root.findViewById(R.id.tv_logout_cancel), viewModel.closeLogoutClick);
        BindingAdapters.click(root.findViewById(R.id.tv_user_agreement), viewModel.userAgreementClick);
        BindingAdapters.click(root.findViewById(R.id.tv_privacy_policy), viewModel.privacyClick);
        BindingAdapters.click(root.findViewById(R.id.tv_privacy_close), viewModel.closePrivacyClick);
        return true;
    }
}

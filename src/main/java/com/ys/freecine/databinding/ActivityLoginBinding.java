/*
 * Binds activity_login to a LoginViewModel. The account and password fields are bound two ways,
 * and seven tappable views are each wired to their own command. Any variable id other than
 * BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.LoginViewModel;

/**
 * Binding of activity_login.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Found once and exposed, so the screen can reach the inputs directly as well as through the
     * view model fields.
     */
    public final EditText etAccount;
    public final EditText etPassword;

    public ActivityLoginBinding(View root) {
        super(root);
        etAccount = root.findViewById(R.id.et_account);
        etPassword = root.findViewById(R.id.et_password);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        LoginViewModel viewModel = (LoginViewModel) value;
        View root = getRoot();
        // Two-way binding keeps username and password in step with what is typed, and in the other
        // direction too.
        BindingAdapters.textTwoWay(etAccount, viewModel.username);
        BindingAdapters.textTwoWay(etPassword, viewModel.password);
        // Each control below is matched to exactly one command; none of them share a command.
        BindingAdapters.click(root.findViewById(R.id.tv_back), viewModel.backCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_close), viewModel.closeCommand);
        BindingAdapters.click(root.findViewById(R.id.btn_login), viewModel.loginCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_register), viewModel.registerCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_feedback), viewModel.feedbackCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_user_agreement), viewModel.userAgreementCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_privacy_policy), viewModel.privacyPolicyCommand);
        return true;
    }
}

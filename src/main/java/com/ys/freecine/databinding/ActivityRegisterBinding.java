/*
 * Binds activity_register to a RegisterViewModel. It wires the toolbar, three two-way text fields
 * and three tappable links. Any variable id other than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.RegisterViewModel;

/**
 * Binding of activity_register.
 */
public class ActivityRegisterBinding extends ViewDataBinding {

    /**
     * Exposed for the screen; the register button gets no binding from setVariable.
     */
    public final View btnRegister;

    public ActivityRegisterBinding(View root) {
        super(root);
        btnRegister = root.findViewById(R.id.btn_register);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        RegisterViewModel viewModel = (RegisterViewModel) value;
        View root = getRoot();
        BindingAdapters.toolbar(root, viewModel);
        // The account, password and confirm-password fields are each bound two ways to their own
        // field, so the view model always holds what is typed.
        BindingAdapters.textTwoWay((EditText) root.findViewById(R.id.et_account), viewModel.account);
        BindingAdapters.textTwoWay((EditText) root.findViewById(R.id.et_password), viewModel.password);
        BindingAdapters.textTwoWay((EditText) root.findViewById(R.id.et_confirm_password), viewModel.confirmPassword);
        // These three links each run one command: login, agreement and privacy policy.
        BindingAdapters.click(root.findViewById(R.id.tv_to_login), viewModel.loginCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_user_agreement), viewModel.agreementCommand);
        BindingAdapters.click(root.findViewById(R.id.tv_privacy_policy), viewModel.privacyPolicyCommand);
        return true;
    }
}

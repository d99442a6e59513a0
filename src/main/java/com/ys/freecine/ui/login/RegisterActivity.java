/*
 * Hosts the registration form. The register button calls the view model's register(), the
 * agreement links open AgreementActivity with a flag, and the screen closes when the view model
 * posts loginEvent.
 */
package com.ys.freecine.ui.login;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityRegisterBinding;
import com.ys.freecine.ui.mine.AgreementActivity;

/**
 * Register an account, which also logs it in.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RegisterViewModel initViewModel() {
        return new RegisterViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        // Each tap calls register() directly.
        binding.btnRegister.setOnClickListener(v -> viewModel.register());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The user agreement uses flag 2 and the privacy policy uses flag 1.
        viewModel.agreementEvent.observe(this, v -> openAgreement(2));
        viewModel.privacyPolicyEvent.observe(this, v -> openAgreement(1));
        // loginEvent closes this screen.
        viewModel.loginEvent.observe(this, v -> finish());
    }

    private void openAgreement(int flag) {
        Bundle bundle = new Bundle();
        // The flag travels in the extras bundle under the key "flag".
        bundle.putInt("flag", flag);
        startActivity(AgreementActivity.class, bundle);
    }
}

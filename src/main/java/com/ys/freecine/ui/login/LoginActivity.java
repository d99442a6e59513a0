/*
 * Hosts the login layout, bound to a LoginViewModel built with the application and the data
 * repository. The screen's only reaction of its own is to close when the view model posts
 * closeEvent.
 */
package com.ys.freecine.ui.login;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityLoginBinding;

/**
 * Account and password login.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LoginViewModel initViewModel() {
        return new LoginViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observed with this activity as the lifecycle owner, so the observer goes away with the
        // screen.
        viewModel.closeEvent.observe(this, v -> finish());
    }
}

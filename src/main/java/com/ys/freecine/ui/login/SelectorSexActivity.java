/*
 * Hosts the sex step of onboarding by supplying the layout, the data-binding variable and a view
 * model built on the shared repository. It adds no behaviour beyond these BaseActivity hooks, so
 * nothing in this class reacts to the user's choice.
 */
package com.ys.freecine.ui.login;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivitySelectorSexBinding;

/**
 * First onboarding step: male, female or skip, then the age step.
 */
public class SelectorSexActivity extends BaseActivity<ActivitySelectorSexBinding, SelectorSexViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_selector_sex;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SelectorSexViewModel initViewModel() {
        return new SelectorSexViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}

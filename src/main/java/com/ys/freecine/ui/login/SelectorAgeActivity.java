/*
 * Runs the age step of onboarding. initData loads the ages and wires the confirm button, and
 * initViewObservable turns the view model's success and back events into navigation. The sex
 * arrives as an intent extra and is read only once, so every tap submits the value this activity
 * was started with.
 */
package com.ys.freecine.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivitySelectorAgeBinding;
import com.ys.freecine.ui.MainActivity;

/**
 * Second onboarding step: pick an age range; confirming submits it with the sex from the first
 * step ("sex", -1 when skipped) and goes on to the main screen.
 */
public class SelectorAgeActivity extends BaseActivity<ActivitySelectorAgeBinding, SelectorAgeViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_selector_age;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SelectorAgeViewModel initViewModel() {
        return new SelectorAgeViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        int sex = getIntent().getIntExtra("sex", -1);
        viewModel.loadAges();
        binding.confirm.setOnClickListener(v -> viewModel.submit(sex, ""));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.successEvent.observe(this, v -> {
            // NEW_TASK with CLEAR_TASK empties the task before the main screen starts, so Back
            // from there cannot return to the onboarding steps, and finish() then ends this one.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
        viewModel.backEvent.observe(this, v -> finish());
    }
}

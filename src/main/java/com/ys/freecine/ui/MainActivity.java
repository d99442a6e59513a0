package com.ys.freecine.ui;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityMainBinding;

/**
 * The main screen, with the bar that resumes the last watched video.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MainViewModel initViewModel() {
        return new MainViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}

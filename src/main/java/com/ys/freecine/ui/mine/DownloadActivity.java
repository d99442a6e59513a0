/*
 * Shows the downloads screen by supplying the activity_download layout, the viewModel binding
 * variable and a DownloadVideoPlayViewModel built on the shared repository. It loads nothing
 * itself, so whatever the screen shows comes from the layout and the view model.
 */
package com.ys.freecine.ui.mine;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.PlainItemBinding;

/**
 * The user's downloads; nothing is downloaded yet, so it says so.
 */
public class DownloadActivity extends BaseActivity<PlainItemBinding, DownloadVideoPlayViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_download;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public DownloadVideoPlayViewModel initViewModel() {
        return new DownloadVideoPlayViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}

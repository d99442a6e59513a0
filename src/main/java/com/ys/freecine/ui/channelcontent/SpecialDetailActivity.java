/*
 * Screen showing the detail of one special: it reads the special's id from the launching intent,
 * asks its view model to load that special, and loads it again whenever the view model fires its
 * reload event. The view model is built directly from the shared application instance and the
 * repository provider.
 */
package com.ys.freecine.ui.channelcontent;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivitySpecialDetailBinding;

import com.ys.freecine.data.DataRepository;

import support.ui.bar.util.StatusBarUtils;

public class SpecialDetailActivity extends BaseActivity<ActivitySpecialDetailBinding, SpecialDetailViewModel> {
    public int specialId;

    @Override
    public void initData() {
        super.initData();
        // A missing "id" extra yields 0, and that 0 is still passed on to the load.
        specialId = getIntent().getIntExtra("id", 0);
        viewModel.loadSpecialDetail(specialId);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.reloadEvent.observe(this, this::onDataChanged);
    }

    /**
     * Reuses the id stored in initData, so each reload fetches the same special.
     */
    private void onDataChanged(Void unused) {
        viewModel.loadSpecialDetail(specialId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_special_detail;
    }

    @Override
    public SpecialDetailViewModel initViewModel() {
        return new SpecialDetailViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}

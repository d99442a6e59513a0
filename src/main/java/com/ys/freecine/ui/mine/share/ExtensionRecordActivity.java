/*
 * Shows the invite records. It binds activity_extension_record to an ExtensionRecordViewModel on
 * the shared repository and asks that view model to load the records once the data stage starts.
 * Nothing else here reacts to the result, so the list is driven by the binding.
 */
package com.ys.freecine.ui.mine.share;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityExtensionRecordBinding;

/**
 * The users the current user invited.
 */
public class ExtensionRecordActivity extends BaseActivity<ActivityExtensionRecordBinding, ExtensionRecordViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_extension_record;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ExtensionRecordViewModel initViewModel() {
        return new ExtensionRecordViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.loadRecords();
    }
}

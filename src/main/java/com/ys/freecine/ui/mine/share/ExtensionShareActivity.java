/*
 * Runs the invite page. initData wires the share button and starts loading the share info. The
 * view model hands the loaded entry back through shareInfoEvent, and this activity keeps it in
 * shareEntry for the share dialog.
 */
package com.ys.freecine.ui.mine.share;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityExtensionShareBinding;
import com.ys.freecine.widgets.dialog.ExtensionShareDialog;

/**
 * Invite friends: who invited the user, how many the user invited, and the share sheet for the
 * invite poster; the toolbar's right text opens the invite records.
 */
public class ExtensionShareActivity extends BaseActivity<ActivityExtensionShareBinding, ExtensionShareViewModel> {

    /**
     * Null until shareInfoEvent delivers an entry, and set only by that observer.
     */
    private ExtensionShareEntry shareEntry;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_extension_share;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ExtensionShareViewModel initViewModel() {
        return new ExtensionShareViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        binding.btnShare.setOnClickListener(v -> {
            // Taps before the share info arrives do nothing; each tap after it opens a fresh
            // dialog on the latest entry.
            if (shareEntry != null) {
                new ExtensionShareDialog(this, shareEntry).show();
            }
        });
        viewModel.loadShareInfo();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.shareInfoEvent.observe(this, entry -> shareEntry = entry);
        viewModel.closeEvent.observe(this, v -> finish());
    }
}

package com.ys.freecine.ui.mine.share;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityShareScanBinding;

import app.shared.common.data.DataRepository;
import app.shared.common.widget.image.ImageLoader;

import l.a.a.c.k_2;
import l.a.a.c.l_2;

/**
 * Shows the QR code whose url arrives in the "qrCodeUrl" intent extra.
 */
public class ShareScanActivity extends BaseActivity<ActivityShareScanBinding, ShareScanViewModel> {
    public String qrCodeUrl;

    @Override
    public void initData() {
        super.initData();
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        // With a blank extra nothing is loaded, leaving the image view as the layout defines it.
        if (l_2.a(qrCodeUrl)) {
            return;

        } else {
            // The same drawable is given as both placeholder and error image.
            ImageLoader.load(this, qrCodeUrl, 2131231206, 2131231206, binding.qrCodeImage, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k_2.b(this);
    }

    @Override
    public ShareScanViewModel initViewModel() {
        ShareScanViewModel viewModel = new ShareScanViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        return viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_scan;
    }

    @Override
    public int initVariableId() {
        return 12;
    }
}

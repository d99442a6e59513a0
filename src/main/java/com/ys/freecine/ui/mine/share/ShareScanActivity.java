/*
 * Shows a QR code image on its own page. The image address comes from the qrCodeUrl extra, the
 * same key ShareViwModel.openScanPage puts in its bundle, and is loaded into the bound image view.
 */
package com.ys.freecine.ui.mine.share;

import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityShareScanBinding;

import com.ys.freecine.data.DataRepository;
import base.common.app.widget.image.ImageLoader;

import support.ui.bar.util.StatusBarUtils;
import me.goldze.mvvmhabit.utils.StringUtils;

public class ShareScanActivity extends BaseActivity<ActivityShareScanBinding, ShareScanViewModel> {
    public String qrCodeUrl;

    @Override
    public void initData() {
        super.initData();
        // With no extra, or an empty one, nothing is loaded and the image view stays as the layout
        // defines it.
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        if (StringUtils.isEmpty(qrCodeUrl)) {
            return;

        } else {
            ImageLoader.loadImage(this, qrCodeUrl, R.drawable.qr_placeholder, R.drawable.qr_placeholder, binding.qrCodeImage, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is applied after the base onCreate has set up the page.
        StatusBarUtils.applyStatusBar(this);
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
        return BR.viewModel;
    }
}

/*
 * Shows the share poster page and turns the view model's one-shot events into image actions on a
 * single downloaded bitmap. initData starts the config load. When the view model reports the
 * picture address, loadBitmap downloads it on a new thread into the volatile bitmap field, and the
 * save handler and both share handlers act on that field. Any of them used before a download
 * finishes finds bitmap null and shows a short toast instead.
 */
package com.ys.freecine.ui.mine.share;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityShareBinding;

import com.ys.freecine.data.DataRepository;
import common.app.core.util.ImageShareUtils;
import common.app.core.util.ShareUtils;

import support.ui.bar.util.StatusBarUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class ShareActivity extends BaseActivity<ActivityShareBinding, ShareViwModel> {
    /**
     * Written by the download thread and read on the main thread, hence volatile; it stays null
     * until a download returns.
     */
    public volatile Bitmap bitmap;

    @Override
    public void initData() {
        super.initData();
        viewModel.loadShareConfig();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.picUrlEvent.observe(this, url -> {
            saveImage(url);
        });

        // Fired once the share config has supplied a non-empty picture address.
        viewModel.picUrlLoadedEvent.observe(this, url -> {
            loadBitmap(url);
        });

        viewModel.saveImageEvent.observe(this, v -> {
            shareToMoments(v);
        });
        viewModel.shareImageEvent.observe(this, v -> {
            shareToFriend(v);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }
    @Override
    public ShareViwModel initViewModel() {
        ShareViwModel viewModel = new ShareViwModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        return viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    /**
     * Saves the bitmap the activity already holds; without one it toasts and returns.
     */
    private void saveImage(String url) {
        if (bitmap == null) {
            ToastUtils.showShort("地址为空");
            return;
        }
        if (bitmap != null) {
            ImageShareUtils.saveImage(ShareActivity.this, bitmap);
        }
    }

    private void loadBitmap(String picUrl) {
        if (StringUtils.isEmpty(picUrl)) {
            return;
        }
        // A plain thread keeps the network download off the main thread. A later address starts
        // another thread that overwrites bitmap when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = ImageShareUtils.downloadBitmap(picUrl);
            }
        }).start();
    }

    private void shareToMoments(Void v) {
        if (bitmap != null) {
            // Hands the bitmap to ShareUtils with the value 2, where shareToFriend passes 1.
            ShareUtils.shareImage(ShareActivity.this, bitmap, 2);
        } else {
            ToastUtils.showShort("图片地址为空");
        }
    }

    private void shareToFriend(Void v) {
        if (bitmap != null) {
            ShareUtils.shareImage(ShareActivity.this, bitmap, 1);
        } else {
            ToastUtils.showShort("图片地址为空");
        }
    }

}

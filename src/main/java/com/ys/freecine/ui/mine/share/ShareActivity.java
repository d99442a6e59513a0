package com.ys.freecine.ui.mine.share;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityShareBinding;

import app.shared.common.data.DataRepository;
import app.shared.common.util.ImageShareUtils;
import app.shared.common.util.ShareUtils;

import l.a.a.c.k_2;
import l.a.a.c.l_2;
import l.a.a.c.n_2;

/**
 * Shares a poster image that is downloaded once the share config arrives and kept in the bitmap
 * field.
 */
public class ShareActivity extends BaseActivity<ActivityShareBinding, ShareViwModel> {
    /**
     * Written from a background thread and read on the main thread; it stays null until the
     * download ends.
     */
    public Bitmap bitmap;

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
        k_2.b(this);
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
        return 12;
    }


    /**
     * Saving needs the downloaded bitmap; the url argument is not used, and a missing bitmap only
     * shows a toast.
     */
    private void saveImage(String url) {
        if (bitmap == null) {
            n_2.b("地址为空");
            return;
        }
        if (bitmap != null) {
            ImageShareUtils.saveBitmap(ShareActivity.this, bitmap);
        }
    }

    /**
     * A blank url leaves the bitmap as it was, so save and share keep reporting that it is
     * missing.
     */
    private void loadBitmap(String picUrl) {
        if (l_2.a(picUrl)) {
            return;
        }
        // The download runs off the main thread; taps made before it finishes find the bitmap
        // still null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = ImageShareUtils.downloadBitmap(picUrl);
            }
        }).start();
    }

    private void shareToMoments(Void v) {
        if (bitmap != null) {
            // The last argument picks the share target: 2 here, 1 in shareToFriend.
            ShareUtils.shareBitmap(ShareActivity.this, bitmap, 2);
        } else {
            n_2.b("图片地址为空");
        }
    }

    private void shareToFriend(Void v) {
        if (bitmap != null) {
            ShareUtils.shareBitmap(ShareActivity.this, bitmap, 1);
        } else {
            n_2.b("图片地址为空");
        }
    }

}

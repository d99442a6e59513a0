package com.ys.freecine.ui.mine.share;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.entity.UserDeviceEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import app.shared.common.http.ResponseTransformers;
import app.shared.common.util.ClipboardUtils;
import app.shared.common.util.AppConfig;

import g.a.u;

import java.util.HashMap;

import l.a.a.b.a.b;
import l.a.a.c.l_2;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Holds the share config from the device init call and turns button taps into events for
 * ShareActivity.
 */
public class ShareViwModel extends BaseViewModel<AppRepository> {
    public String picUrl;
    public String shareContent;// 分享内容
    public String qrCodeUrl;
    public SingleLiveEvent<String> picUrlEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> picUrlLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> saveImageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> shareImageEvent = new SingleLiveEvent<>();
    public b closeCommand = new b<>(() -> {
        onBack();
    });

    public b copyCommand = new b<>(() -> {
        copyShareContent();
    });

    public b scanCommand = new b<>(() -> {
        openScanPage();
    });

    public b sendPicCommand = new b<>(() -> {
        postPicUrl();
    });

    public b saveCommand = new b<>(() -> {
        fireSaveEvent();
    });

    public b shareCommand = new b<>(() -> {
        fireShareEvent();
    });

    public ShareViwModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    private void onBack() {
        d();
    }

    private void copyShareContent() {
        // The empty-string prefix turns a null shareContent into the text "null" rather than
        // passing null on.
        ClipboardUtils.copyText("" + shareContent);
    }

    private void openScanPage() {
        Bundle bundle = new Bundle();
        // Falls back to the stored app config url when the config has not supplied a QR code url.
        if (l_2.a(qrCodeUrl)) {
            bundle.putString("qrCodeUrl", AppConfig.getShareQrCodeUrl());
        } else {
            bundle.putString("qrCodeUrl", qrCodeUrl);
        }
        startActivity(ShareScanActivity.class, bundle);
    }

    /**
     * Posts the picture url to trigger a save; ShareActivity saves the bitmap it already has, not
     * this url.
     */
    private void postPicUrl() {
        picUrlEvent.setValue(picUrl);
    }

    private void fireSaveEvent() {
        saveImageEvent.call();
    }
    private void fireShareEvent() {
        shareImageEvent.call();
    }

    /**
     * Sends an empty parameter map; fields are only filled when the response carries a share
     * picture url.
     */
    public void loadShareConfig() {
        HashMap map = new HashMap<>();
        a_4.getInitUserDevice(map)
                .e(ResponseTransformers::applySchedulers)
                .e(ResponseTransformers::applyErrorHandling)
                .a(new u<BaseResponse<UserDeviceEntity>>() {
                    @Override
                    public void onSubscribe(g.a.y.b disposable) {
                        b(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<UserDeviceEntity> response) {
                        if (response.isOk()) {
                            // Without a share picture url the whole config is skipped, so the
                            // content and QR code url stay unset too.
                            if (response.getResult() == null || response.getResult().getSys_conf() == null || l_2.a(response.getResult().getSys_conf().getShare_pic_url())) {
                                return;
                            }
                            // The picture url is stored in app config before the fields are set.
                            AppConfig.setSharePicUrl(
                                    response.getResult().getSys_conf().getShare_pic_url()
                            );

                            shareContent = response.getResult().getSys_conf().getShare_content();
                            qrCodeUrl = response.getResult().getSys_conf().getShare_qrcode_url();
                            picUrl = response.getResult().getSys_conf().getShare_pic_url();
                            // Posted last, after every field is set, so ShareActivity starts the
                            // download with a complete config.
                            picUrlLoadedEvent.setValue(picUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the page keeps empty fields and no bitmap.
                        Log.i("dev_user", "错误为：" + e.toString());
                    }

                });
    }
}

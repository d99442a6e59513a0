/*
 * Holds the share page state. loadShareConfig fetches the user device config, stores the share
 * picture address in AppConfig, keeps the share text, QR address and picture address in fields,
 * and fires picUrlLoadedEvent so the page can download the picture. The binding commands act on
 * those fields: copy puts the share text on the clipboard, scan opens the QR page, and send, save
 * and share raise one-shot events that the activity handles. The fields stay null until a config
 * arrives with a non-empty picture address, so commands used earlier get an empty text, the
 * AppConfig fallback or a null address.
 */
package com.ys.freecine.ui.mine.share;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.entity.UserDeviceEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;

import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.ClipboardUtils;
import com.ys.freecine.utils.AppConfig;

import io.reactivex.SingleObserver;

import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import io.reactivex.disposables.Disposable;

public class ShareViwModel extends BaseViewModel<AppRepository> {
    public String picUrl;
    public String shareContent;// 分享内容
    public String qrCodeUrl;
    public SingleLiveEvent<String> picUrlEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> picUrlLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> saveImageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> shareImageEvent = new SingleLiveEvent<>();
    public BindingCommand closeCommand = new BindingCommand<>(() -> {
        onBack();
    });

    public BindingCommand copyCommand = new BindingCommand<>(() -> {
        copyShareContent();
    });

    public BindingCommand scanCommand = new BindingCommand<>(() -> {
        openScanPage();
    });

    public BindingCommand sendPicCommand = new BindingCommand<>(() -> {
        postPicUrl();
    });

    public BindingCommand saveCommand = new BindingCommand<>(() -> {
        fireSaveEvent();
    });

    public BindingCommand shareCommand = new BindingCommand<>(() -> {
        fireShareEvent();
    });

    public ShareViwModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    private void onBack() {
        finish();
    }

    private void copyShareContent() {
        // Before the config has set it, there is no content and an empty text is copied.
        ClipboardUtils.copyText(shareContent == null ? "" : shareContent);
    }

    private void openScanPage() {
        Bundle bundle = new Bundle();
        // Uses the config's QR address when one was loaded; otherwise it falls back to the address
        // AppConfig returns.
        if (StringUtils.isEmpty(qrCodeUrl)) {
            bundle.putString("qrCodeUrl", AppConfig.getShareQrCodeUrl());
        } else {
            bundle.putString("qrCodeUrl", qrCodeUrl);
        }
        startActivity(ShareScanActivity.class, bundle);
    }

    private void postPicUrl() {
        // Posts the address as it stands, which is null before the config has loaded.
        picUrlEvent.setValue(picUrl);
    }

    private void fireSaveEvent() {
        saveImageEvent.call();
    }
    private void fireShareEvent() {
        shareImageEvent.call();
    }

    public void loadShareConfig() {
        // An empty map is passed, so no extra parameters are added here.
        HashMap map = new HashMap<>();
        // Unlike the extension pages, this request has no ResultMapper step and no loading dialog.
        model.getInitUserDevice(map)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<UserDeviceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);

                    }

                    @Override
                    public void onSuccess(BaseResponse<UserDeviceEntity> response) {
                        if (response.isOk()) {
                            // Without a non-empty picture address the whole config is ignored, so
                            // the share text and QR address are not kept either, even when
                            // present.
                            if (response.getResult() == null || response.getResult().getSys_conf() == null || StringUtils.isEmpty(response.getResult().getSys_conf().getShare_pic_url())) {
                                return;
                            }
                            // Stored in AppConfig first, then copied into the fields below.
                            AppConfig.setSharePicUrl(
                                    response.getResult().getSys_conf().getShare_pic_url()
                            );

                            shareContent = response.getResult().getSys_conf().getShare_content();
                            qrCodeUrl = response.getResult().getSys_conf().getShare_qrcode_url();
                            picUrl = response.getResult().getSys_conf().getShare_pic_url();
                            // Fires last, once all three fields hold the new values, so the
                            // activity starts its download with the fields already updated.
                            picUrlLoadedEvent.setValue(picUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: the fields keep their previous values and no
                        // event fires.
                        Log.i("dev_user", "错误为：" + e.toString());
                    }

                });
    }
}

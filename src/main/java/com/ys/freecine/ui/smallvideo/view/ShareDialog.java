/*
 * Bottom sheet with two share buttons and a cancel button that shares the latest bitmap posted on
 * RxBus as a ShareImageEvent. onCreateView inflates dialog_share, wires the buttons to onClick,
 * and subscribes to the event, whose handler stores the bitmap in shareBitmap. onClick passes that
 * bitmap to ShareUtils, or shows a toast when none has arrived. The subscription runs from
 * onCreateView until onDestroyView.
 */
package com.ys.freecine.ui.smallvideo.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ys.freecine.R;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import common.app.core.event.ShareImageEvent;
import common.app.core.util.ShareUtils;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class ShareDialog extends BaseBottomSheetDialog implements View.OnClickListener
{
    public LinearLayout wechatButton;
    public LinearLayout momentsButton;
    public TextView cancelButton;
    public View rootView;
    public Bitmap shareBitmap;
    private Disposable shareImageSubscription;

    /**
     * Declared to throw Exception so the method reference fits RxJava's Consumer. Each new event
     * overwrites the bitmap from the one before.
     */
    private void onShareImage(ShareImageEvent event) throws Exception {
        shareBitmap = event.bitmap;
    }

    @Override
    public int getPeekHeight() {
        // Shrinks the sheet from full screen height to 200 dp, for example 550 px at density 2.75.
        return dpToPx(getContext(), 200);
    }

    public final void bindViews(View rootView) {
        wechatButton = rootView.findViewById(R.id.btn_wechat);
        momentsButton = rootView.findViewById(R.id.btn_moments);
        cancelButton = rootView.findViewById(R.id.tv_cancel);

        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The wechat button passes 2 and the moments button passes 1 to ShareUtils.shareImage.
        // With no bitmap yet, the dialog stays open and only shows a toast.
        switch (view.getId()) {
            case R.id.btn_wechat:
                if (shareBitmap != null) {
                    // The sheet is dismissed before ShareUtils is called, so it is already closing
                    // when the share starts.
                    dismiss();
                    ShareUtils.shareImage( getContext(), shareBitmap, 2);
                } else {
                    ToastUtils.showShort("分享图片地址为空");
                }
                break;
            case R.id.btn_moments:
                if (shareBitmap != null) {
                    dismiss();
                    ShareUtils.shareImage( getContext(), shareBitmap, 1);
                } else {
                    ToastUtils.showShort("分享图片地址为空");
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_share, container);
        bindViews(rootView);
        // Disposed with the view, so a dismissed dialog no longer receives events.
        shareImageSubscription = RxBus.getDefault().toObservable(ShareImageEvent.class).subscribe(this::onShareImage);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shareImageSubscription.dispose();
    }
}

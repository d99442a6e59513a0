/*
 * Bottom-anchored dialog that shares an invite poster built from shareEntry. onCreate renders a QR
 * code from the entry's wx app URL and starts a Glide download of the share picture.
 * composeShareImage then draws the QR and the official-site text onto that picture. The two share
 * buttons and the save button act at once when both imageReady and qrReady are set. Otherwise they
 * record the chosen action in shareToSession, shareToTimeline or saveImage, close the dialog, and
 * show a LoadingPopup over the activity. The Glide callback then reads those flags to finish the
 * action, or closes the popup if the download fails.
 */
package com.ys.freecine.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.ys.freecine.R;

import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.ClipboardUtils;
import common.app.core.util.ImageShareUtils;
import common.app.core.util.ShareUtils;
import common.app.core.util.screen.DensityUtils;
import common.app.core.widget.popup.LoadingPopup;
import common.qr.code.encoder.QrCodeEncoder;

import me.goldze.mvvmhabit.utils.StringUtils;

public class ExtensionShareDialog extends AppCompatDialog implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public TextView cancelButton;
    public LinearLayout sessionShareButton, timelineShareButton, copyLinkButton, saveImageButton;
    public ExtensionShareEntry shareEntry;
    public Bitmap qrBitmap;
    public Bitmap shareBitmap;
    /**
     * qrReady is set in onCreate and imageReady in the Glide callback. A button acts immediately
     * only when both are true.
     */
    public boolean qrReady, imageReady;
    /**
     * After any button press at most one of these is true; it names the action the Glide callback
     * performs once the picture arrives.
     */
    public boolean shareToSession, shareToTimeline, saveImage;
    /**
     * Each deferred press creates a new one and shows it on the activity's decor view, so it is
     * not tied to this dialog's window.
     */
    public LoadingPopup loadingPopup;

    /**
     * The dialog for a screen and the invite info it shares.
     */
    public ExtensionShareDialog(Activity activity, ExtensionShareEntry shareEntry) {
        super(activity);
        this.context = activity;
        this.activity = activity;
        this.shareEntry = shareEntry;
    }


    /**
     * Returns null when the base picture is missing; without a QR bitmap the poster has no QR.
     */
    public static Bitmap composeShareImage(Bitmap bitmap, Bitmap qrbitmap) {

        if (bitmap == null) return null;

        // The result has the base picture's size in ARGB_8888. The QR and text positions below are
        // fixed pixel offsets that do not scale with that size.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Falls back to a built-in site address whenever AppConfig returns an empty value.
        String shopUrl = "";
        if (!StringUtils.isEmpty(AppConfig.getOfficialSiteUrl())) {
            shopUrl = "官网地址: " + AppConfig.getOfficialSiteUrl();
        } else {
            shopUrl = "官网地址: http://official-site.example";
        }

        Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // Text size is in pixels, and the y passed to drawText is the baseline, so the first line
        // at y 40 sits just below the top edge.
        paint.setTextSize(40f);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (qrbitmap != null) {
            canvas.drawBitmap(qrbitmap, 122f, 1478f, null);
        }
        // The same site text is drawn twice, once near the top and once lower down.
        canvas.drawText(shopUrl, 250f, 40f, paint);
        canvas.drawText(shopUrl, 420f, 1725f, paint);
        canvas.save();
        canvas.restore();
        return bitmap1;
    }

    /**
     * Every id must exist in the inflated layout, or setOnClickListener below throws a
     * NullPointerException.
     */
    public final void bindViews(View rootView) {
        sessionShareButton = rootView.findViewById(R.id.btn_wechat);
        timelineShareButton = rootView.findViewById(R.id.btn_moments);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        copyLinkButton = rootView.findViewById(R.id.btn_copy);
        saveImageButton = rootView.findViewById(R.id.btn_save);

        sessionShareButton.setOnClickListener(this);
        timelineShareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);
    }

    /**
     * Pins the window to the bottom at full screen width and content height. onCreate calls this
     * after setContentView.
     */
    public final void configureWindow() {
        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(p);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.btn_save:

                // Save clears both share flags, so a deferred callback saves rather than shares.
                shareToSession = false;
                shareToTimeline = false;
                saveImage = true;

                // Both steps must be done: the QR (none when the mini-program URL is empty) and the
                // picture.
                if (imageReady && qrReady) {
                    ImageShareUtils.saveImage(activity, composeShareImage(shareBitmap, qrBitmap));
                    this.dismiss();
                } else {
                    // images not ready yet: the Glide callback finishes the action
                    this.dismiss();
                    // The dialog is dismissed before the popup appears, so only the popup remains
                    // on screen while Glide finishes.
                    loadingPopup = new LoadingPopup(context);
                    loadingPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    loadingPopup.loadingAnimation.start();
                }
                break;
            case R.id.btn_copy:
                if (shareEntry != null) {
                    // Concatenating with an empty string always yields a String, so a null getter
                    // result copies the text "null".
                    ClipboardUtils.copyText("" + shareEntry.getApp_share_url());
                    this.dismiss();
                }
                break;
            case R.id.btn_wechat:

                // Same flow as save, but the image goes to shareImage with 2 here and with 1 for
                // the moments button.
                shareToSession = true;
                shareToTimeline = false;
                saveImage = false;

                if (imageReady && qrReady) {
                    ShareUtils.shareImage(context, composeShareImage(shareBitmap, qrBitmap), 2);
                    this.dismiss();
                } else {
                    this.dismiss();
                    loadingPopup = new LoadingPopup(context);
                    loadingPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    loadingPopup.loadingAnimation.start();
                }
                break;
            case R.id.btn_moments:

                shareToSession = false;
                shareToTimeline = true;
                saveImage = false;

                if (imageReady && qrReady) {
                    ShareUtils.shareImage(context, composeShareImage(shareBitmap, qrBitmap), 1);
                    this.dismiss();
                } else {
                    this.dismiss();
                    loadingPopup = new LoadingPopup(context);
                    loadingPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    loadingPopup.loadingAnimation.start();
                }

                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated without a parent, then bound and set as content before
        // configureWindow adjusts the window.
        ViewGroup rootView = (ViewGroup) View.inflate(context, R.layout.dialog_extension_share, null);
        bindViews(rootView);
        setContentView(rootView);
        configureWindow();
        // shareEntry must be non-null here. With an empty wx app URL, qrBitmap stays null and the
        // poster is composed without a QR.
        if (!StringUtils.isEmpty(shareEntry.getWx_app_url())) {
            // Width and height are both 80 dp converted to pixels.
            qrBitmap = QrCodeEncoder.encode(shareEntry.getWx_app_url(), DensityUtils.dpToPx(context, 80), DensityUtils.dpToPx(context, 80),//宽和高都要传
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)); //Logo的bitmap
        }
        // The encoding above is synchronous, so qrReady is true once onCreate reaches this point,
        // whether or not a QR was made.
        qrReady = true;

        //此方法是用glide 图片方式加载bitmap图片
        Glide.with(context).asBitmap().load(shareEntry.getShare_pic_url()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                shareBitmap = bitmap;
                imageReady = true;

                // The pending action is finished only while the loading popup is still showing, so
                // a load that ends before any button is pressed just caches the bitmap.
                if (qrReady && loadingPopup != null && loadingPopup.isShowing()) {
                    loadingPopup.loadingAnimation.stop();
                    loadingPopup.dismiss();
                    // The flags are tested in this order, but onClick leaves at most one of them
                    // set.
                    if (shareToSession) {
                        ShareUtils.shareImage(context, composeShareImage(shareBitmap, qrBitmap), 2);
                    } else if (shareToTimeline) {
                        ShareUtils.shareImage(context, composeShareImage(shareBitmap, qrBitmap), 1);
                    } else if (saveImage) {
                        ImageShareUtils.saveImage(activity, composeShareImage(shareBitmap, qrBitmap));
                    }

                }

                Log.i("share_dialog", "加载完成1");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Without the picture the pending action can't be done, so the popup just closes.
                if (loadingPopup != null && loadingPopup.isShowing()) {
                    loadingPopup.loadingAnimation.stop();
                    loadingPopup.dismiss();
                }
            }
        });

    }

}

/*
 * A full-width popup menu inflated from popup_upload_menu with two actions. "My uploads" closes
 * the menu and opens UploadVideoActivity for the current user. Cancel only closes the menu.
 */
package com.video.app.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ys.freecine.R;
import com.ys.freecine.ui.mine.upload.UploadVideoActivity;
import com.ys.freecine.utils.AppConfig;

/**
 * The upload page's menu: the user's uploaded videos, or cancel.
 */
public class UploadMenuPopup extends PopupWindow {

    public UploadMenuPopup(Activity activity) {
        // The content is inflated with no parent, and the last argument makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_upload_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.tv_my_uploads).setOnClickListener(v -> {
            // The menu is dismissed before the new screen starts, so it is not left open behind
            // it.
            dismiss();
            // The user id, avatar and nickname are read from AppConfig at tap time, so the extras
            // carry the current values under "id", "uploadHeadUrl" and "uploadNickName".
            activity.startActivity(new Intent(activity, UploadVideoActivity.class)
                    .putExtra("id", AppConfig.getUserId())
                    .putExtra("uploadHeadUrl", AppConfig.getUserAvatar())
                    .putExtra("uploadNickName", AppConfig.getNickname()));
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}

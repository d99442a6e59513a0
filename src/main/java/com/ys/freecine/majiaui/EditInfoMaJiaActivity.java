/*
 * Profile editing screen where the user changes their nickname and avatar through an
 * EditInfoPresenter. The nickname field is filled from AppConfig. Saving can be started from the
 * action bar's right action, which passes the trimmed field text to saveNickname, or from the save
 * row, which calls save(). The avatar row opens a popup that leads to album or camera picking, and
 * the picked image is previewed and then handed to the presenter for upload. The presenter reports
 * back through the loading, dialog and toast methods of EditInfoView.
 */
package com.ys.freecine.majiaui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridarix.dialog.base.BaseDialog;
import com.pridarix.dialog.widget.SexDialog;
import com.pridarix.lib.common.ui.BarActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.ys.freecine.R;
import com.ys.freecine.widgets.CircularImageView;

import base.core.dialog.callback.DialogItemCallback;
import base.core.util.ActionCallback;
import base.core.util.CountDownHelper;
import base.core.util.ToastUtils;
import base.app.main.common.util.ListUtils;
import base.app.main.media.MediaSelectCallback;
import base.app.main.media.MediaPickerHelper;
import base.app.main.mvp.view.EditInfoView;
import base.app.main.mvp.presenter.EditInfoPresenter;
import com.ys.freecine.utils.AppConfig;
import base.app.main.helper.PermissionHelper;
import base.app.main.widget.popup.AvatarPopup;

import java.io.File;
import java.util.List;

public class EditInfoMaJiaActivity extends BarActivity implements EditInfoView {
    private EditInfoPresenter presenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_edit_ma_jia_new_friends, true );

        // Title with a back action; pressing it just closes the screen.
        setActionBarTitle(getString(R.string.setting_account), true, new ActionCallback() {
            @Override
            public void apply() {
                finish();
            }
        });

        // The right-side action has empty text, and on click it sends the trimmed nickname, so
        // surrounding spaces are never saved.
        setActionBarRight("", new ActionCallback() {
            @Override
            public void apply() {
                if (presenter != null)
                    presenter.saveNickname( nicknameInput.getText().toString().trim() );
            }
        });

        // Built before initViews and initData so that any listener wired there finds a presenter;
        // the click handlers still check for null.
        presenter = new EditInfoPresenter(this,this);
        initViews();
        initData();

    }

    private void initViews() {
        // Both views are cached in fields because the album and camera callbacks and the save
        // action read them later.
        avatarView = findViewById(R.id.cpt_main_avatar2);
        nicknameInput = findViewById(R.id.et_main_nick_name);
        nicknameInput.setText(AppConfig.getNickname());
        ConstraintLayout saveLayout = findViewById(R.id.save_layout);
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null)
                    presenter.save();
            }
        });
        // Each tap requests permissions and shows the avatar popup. The popup is created once and
        // reused on later taps, anchored to the bottom of the save row.
        ConstraintLayout cons = findViewById(R.id.cons_main_avatar);
        cons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.getInstance().requestPermissions(EditInfoMaJiaActivity.this);
                if (avatarPopup == null) {
                    avatarPopup = new AvatarPopup(EditInfoMaJiaActivity.this);
                }

                // 显示窗口
                avatarPopup.showAtLocation(saveLayout, Gravity.BOTTOM, 0, 0);

                // The listener is set again on every tap, replacing the previous one on the shared
                // popup. Position 1 opens the album and 2 opens the camera; any other position
                // does nothing.
                avatarPopup.setOnSelectListener(new AvatarPopup.AvatarPopupListener() {
                    @Override
                    public void onSelect(int position) {
                        switch (position) {
                            case 1:
                                pickAvatarFromAlbum();
                                break;
                            case 2:
                                pickAvatarFromCamera();
                                break;
                        }
                    }
                });
            }
        });
    }

    private void initData() {

    }


    // 头像及昵称相关视图
    private CircularImageView avatarView;
    private EditText nicknameInput;
    private AvatarPopup avatarPopup;

    // 从相册选择头像
    private void pickAvatarFromAlbum() {
        // Only the first selected item (index 0) is used. An empty list or a null path leaves both
        // the avatar and the upload untouched.
        MediaPickerHelper.getInstance().openAlbum(this, new MediaSelectCallback() {
            @Override
            public void onMediaSelected(List<LocalMedia> medias, int callbackType) {
                if (!ListUtils.isEmpty(medias)) {
                    String path = MediaPickerHelper.getPath(0, medias);
                    if (path != null) {
                        // 更新 UI 显示所选头像
                        avatarView.setImageURI(Uri.parse(path));
                        // 转换为 File 对象
                        File imgFile = new File(path);
                        // 上传头像文件
                        if (presenter != null) {
                            presenter.uploadAvatar(imgFile);
                        }
                    }
                }
            }
        });

    }

    // 用相机拍照作为头像
    private void pickAvatarFromCamera() {
        // Same flow as album picking: take the first captured item, preview it, then pass the file
        // to the presenter for upload.
        MediaPickerHelper.getInstance().openCamera(this, new MediaSelectCallback() {
            @Override
            public void onMediaSelected(List<LocalMedia> medias, int callbackType) {
                if (!ListUtils.isEmpty(medias)) {
                    String path = MediaPickerHelper.getPath(0, medias);
                    if (path != null) {
                        // 更新 UI 显示所拍摄头像
                        avatarView.setImageURI(Uri.parse(path));
                        // 转换为 File 对象
                        File imgFile = new File(path);
                        // 上传头像文件
                        if (presenter != null) {
                            presenter.uploadAvatar(imgFile);
                        }
                    }
                }
            }
        });

    }

    public void setRegon(String codeName, int code) {

    }

    /**
     * Maps the view's loading flag onto the base activity's loading indicator: true shows it,
     * false hides it.
     */
    public void loading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void setCode(String phone, int code) {

    }

    public void showSMSCodeSend() {

    }

    public void setNumber() {
        setBtnEnableStatus();
    }

    public void setBtnEnableStatus() {
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void SexDialog(int sex) {


        SexDialog.Builder builder = new SexDialog.Builder(this);
        builder.setPickListener(new DialogItemCallback<Object>() {
            @Override
            public void onItemClick(@Nullable BaseDialog dialog) {

            }
        });

        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels and clears any running countdown so that it stops when the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped, so a blank toast is never shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastUtils.show(this, msg);
    }



    private CountDownHelper countDownTimer;
}

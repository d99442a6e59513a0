/*
 * Holds the state of the profile screen: bound observable fields, single live events observed by
 * the fragment, and binding commands that open other screens. The constructor seeds the login
 * fields from AppConfig. loadUserInfo fetches MineUserInfo, updates the invited and VIP texts, and
 * writes the VIP flag, update flag, sex and birthday back into AppConfig. The upload and
 * collection commands send the user to LoginActivity instead whenever the AppConfig login state is
 * not positive.
 */
package com.ys.freecine.ui.smallvideo;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.MineUserInfo;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.ui.login.LoginActivity;
import com.ys.freecine.ui.mine.DownloadActivity;
import com.ys.freecine.majiaui.EditInfoMaJiaActivity;
import com.ys.freecine.majiaui.HistoryMaJiaActivity;
import com.ys.freecine.ui.mine.SettingActivity;
import com.ys.freecine.ui.mine.collection.CollectionListActivity;
import com.ys.freecine.ui.mine.feedback.FeedbackActivity;
import com.ys.freecine.ui.mine.share.ExtensionShareActivity;
import com.ys.freecine.ui.mine.share.ShareActivity;
import com.ys.freecine.ui.mine.upload.MyUploadVideoActivity;

import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.ClipboardUtils;
import com.ys.freecine.utils.ResultMapper;

import com.ys.freecine.rx.ResponseTransformers;

import io.reactivex.SingleObserver;

import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import support.mvvm.core.utils.TimeUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import io.reactivex.disposables.Disposable;

public class MineSmallVideoViewModel extends BaseViewModel<AppRepository> {
    // 是否登录
    public ObservableField<Boolean> loggedIn = new ObservableField<>(false);
    // 昵称
    public ObservableField<String> nickname = new ObservableField<>();
    // ID
    public ObservableField<String> userId = new ObservableField<>();
    // vip
    public ObservableField<Boolean> vipState = new ObservableField<>(false);
    /**
     * Fired by the constructor for a logged-in user; the fragment observes it and reloads the
     * avatar.
     */
    public SingleLiveEvent<Void> refreshAvatarEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    /**
     * The fragment observes this event and opens VideoPlayDetailActivity for a result.
     */
    public SingleLiveEvent<Void> videoDetailEvent = new SingleLiveEvent<>();
    public ObservableField<Boolean> vipVisible = new ObservableField<>(false);
    /**
     * These defaults stay on screen until loadUserInfo succeeds with a result; invitedText then
     * shows the server's count, for example "已推广3人".
     */
    public ObservableField<String> invitedText = new ObservableField<>("已推广0人");
    public ObservableField<String> vipText = new ObservableField<>("暂未享受免广告特权");
    public ObservableField<String> shareText = new ObservableField<>("分享可得终身免广告特权>");

    public BindingCommand downloadCommand = new BindingCommand<>(() -> openDownload());

    public BindingCommand uploadCommand = new BindingCommand<>(() -> openUpload());

    public BindingCommand extensionShareCommand = new BindingCommand<>(() -> openExtensionShare());

    public BindingCommand feedbackCommand = new BindingCommand<>(() -> openFeedback());

    public BindingCommand historyCommand = new BindingCommand<>(() -> openHistory());

    public BindingCommand collectionCommand = new BindingCommand<>(() -> openCollection());

    public BindingCommand shareCommand = new BindingCommand<>(() -> openShare());

    public BindingCommand settingCommand = new BindingCommand<>(() -> openSettings());

    public BindingCommand loginCommand = new BindingCommand<>(() -> openLogin());

    /**
     * Copies the bare user id, without the "ID:" prefix used in the userId field; the appended
     * empty string turns the id into text.
     */
    public BindingCommand copyIdCommand = new BindingCommand<>(() -> ClipboardUtils.copyText(AppConfig.getUserId() + ""));

    public BindingCommand editCommand = new BindingCommand<>(() -> openEditProfile());

    public MineSmallVideoViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // A login state above 0 counts as logged in. Otherwise nickname and userId stay unset and
        // only loggedIn is written.
        if (AppConfig.getLoginState() > 0) {
            loggedIn.set(true);
            nickname.set(AppConfig.getNickname());
            userId.set("ID:" + AppConfig.getUserId());
            // Avatar loading needs the fragment's views, so the view model only signals the
            // fragment here.
            refreshAvatarEvent.call();
        } else {
            loggedIn.set(false);
        }
    }

    private void openShare() {
        startActivity(ShareActivity.class);
    }

    private void openSettings() {
        startActivity(SettingActivity.class);
    }

    private void openLogin() {
        startActivity(LoginActivity.class);
    }

    private void openDownload() {
        startActivity(DownloadActivity.class);
    }

    private void openUpload() {
        // Upload is open only to logged-in users; others are sent to the login screen.
        if (AppConfig.getLoginState() > 0) {
            startActivity(MyUploadVideoActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    private void openEditProfile() {
        startActivity(EditInfoMaJiaActivity.class);
    }

    private void openExtensionShare() {
        startActivity(ExtensionShareActivity.class);
    }

    private void openFeedback() {
        Bundle bundle = new Bundle();
        // Passes the "flag" extra with the value 2 to the feedback screen.
        bundle.putInt("flag", 2);
        startActivity(FeedbackActivity.class, bundle);
    }

    private void openHistory() {
        startActivity(HistoryMaJiaActivity.class);
    }

    private void openCollection() {
        if (AppConfig.getLoginState() > 0) {
            startActivity(CollectionListActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Sends an empty parameter map. The response runs through ResultMapper, the error-handling
     * transformer and the scheduler transformer, and onSubscribe registers the disposable with the
     * view model through addSubscribe.
     */
    public void loadUserInfo() {
        HashMap params = new HashMap<>();
        model.getMineUserInfo(params)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applyErrorHandling)
                .compose(ResponseTransformers::applySchedulers)
                .subscribe(new SingleObserver<BaseResponse<MineUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<MineUserInfo> response) {
                        // A response that is not OK, or that has a null result, leaves every field
                        // and every AppConfig value unchanged.
                        if (response.isOk()) {
                            if (response.getResult() != null) {
                                invitedText.set("已推广" + response.getResult().getInvited_count() + "人");
                                // An is_vip of 0 shows the no-privilege text; any other value
                                // shows the expiry date.
                                if (response.getResult().getIs_vip() == 0) {
                                    vipText.set("暂未享受免广告特权");
                                } else {
                                    // vip_validity is taken as seconds, so 1000 becomes 1000000
                                    // ms. The long literal widens the product before multiplying,
                                    // which keeps large second counts from overflowing int.
                                    vipText.set("免广告至：" + TimeUtils.formatDate(response.getResult().getVip_validity() * 1000L));
                                }
                                // Only an is_vip of exactly 1 stores true. The text above treats
                                // any non-zero value as VIP, so a value of 2 shows a date yet
                                // stores false.
                                if (response.getResult().getIs_vip() == 1) {
                                    AppConfig.setVip(true);
                                } else {
                                    AppConfig.setVip(false);
                                }
                                AppConfig.setIsUpdate(response.getResult().getIs_update());
                                // Sex and birthday are copied only when is_update is 1. Sex 0 is
                                // stored as "2", sex 1 as "1", and any other value as an empty
                                // string.
                                if (response.getResult().getIs_update() == 1) {
                                    AppConfig.setSex(response.getResult().getSex() == 0 ? "2" : response.getResult().getSex() == 1 ? "1" : "");
                                    AppConfig.setBirthday(response.getResult().getBirthday());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is dismissed and all fields keep their previous
                        // values.
                        dismissDialog();
                    }
                });
    }
}

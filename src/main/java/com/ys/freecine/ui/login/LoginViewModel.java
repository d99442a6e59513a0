/*
 * Drives the account login screen: two bound text fields feed login(), which validates them, posts
 * the credentials through the repository and, on a successful reply, writes the returned profile
 * and token into AppConfig before closing the screen. The request runs as an RxJava Single through
 * ResultMapper and then the shared scheduler and error-handling transformers. A progress dialog is
 * shown before the request starts and is dismissed on both success and error. A LoginEvent on the
 * RxBus tells other listeners the session changed. The other commands only navigate: they finish
 * the screen, fire closeEvent for the view, or open the register, feedback and agreement pages.
 */
package com.ys.freecine.ui.login;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.LoginUserEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.mine.AgreementActivity;
import com.ys.freecine.ui.mine.feedback.FeedbackActivity;

import shared.app.core.event.LoginEvent;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.CacheUtils;
import com.ys.freecine.utils.ResultMapper;
import core.common.lib.app.ServiceLocator;
import me.goldze.mvvmhabit.bus.RxBus;

import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import io.reactivex.disposables.Disposable;

public class LoginViewModel extends BaseViewModel<AppRepository> {

    /**
     * Both fields start as empty strings, so the trim-and-check in login() has a value to work on
     * before the user types anything.
     */
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    /**
     * Carries no data; the view observes it and decides how to close, unlike backCommand, which
     * finishes the screen directly.
     */
    public SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();

    /**
     * 构造方法
     */
    public LoginViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * 关闭
     */
    public BindingCommand closeCommand = new BindingCommand(this::onCloseClick);
    private void onCloseClick(){
        closeEvent.call();
    }

    /**
     * 返回
     */
    public BindingCommand backCommand = new BindingCommand(this::onBackClick);
    private void onBackClick(){
        finish();
    }

    /**
     * 注册
     */
    public BindingCommand registerCommand = new BindingCommand(this::onRegisterClick);
    private void onRegisterClick(){

        startActivity(RegisterActivity.class);
    }

    /**
     * 帮助与反馈
     */
    public BindingCommand feedbackCommand = new BindingCommand(this::onFeedbackClick);
    private void onFeedbackClick(){

        // 去往帮助与反馈界面
        Bundle bundle = new Bundle();
        // Feedback is opened with flag 3, while the two agreement commands below pass 2 and 1 to
        // AgreementActivity.
        bundle.putInt("flag", 3);
        startActivity(FeedbackActivity.class, bundle);
    }

    /**
     * 登陆
     */
    public BindingCommand loginCommand = new BindingCommand(this::onLoginClick);
    private void onLoginClick(){

        this.login();
    }

    /**
     * 登陆
     */
    public void login(){

        // Validation stops at the first failure: a whitespace-only account such as "  " trims to
        // "" and shows the account reminder without checking the password or opening the dialog.
        if(StringUtils.isEmpty(username.get().trim())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_account_tips));

            return;
        }

        // Reached only with a non-blank account; a blank password also returns before
        // showDialog(), so no dialog is left open.
        if(StringUtils.isEmpty(password.get().trim())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_password_tips));

            return;
        }

        // 开启
        showDialog();

        // Both values are trimmed before sending, as in the emptiness checks above.
        Map<String, Object> maps = new HashMap<>();
        maps.put("account", username.get().trim());
        maps.put("password", password.get().trim());

        // 请求网络
        model.getLoginUserSubmit(maps)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<LoginUserEntity>>() {
                    // Kept so the request is cancelled if the screen goes away first.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserEntity> result) {

                        // 关闭
                        dismissDialog();

                        // isOk() separates a server-side rejection, whose message is toasted
                        // below, from a failure of the chain itself, which lands in onError.
                        if (result.isOk()) {

                            // When the reply is ok but carries no result, nothing else runs: the
                            // dialog is already gone, no toast appears and the screen stays open.
                            if (result.getResult() != null) {

                                // Each profile field is written only when present, so a zero user
                                // id or an empty nickname leaves whatever AppConfig held before;
                                // e.g. a reply with id 42 and no head image updates the id but
                                // keeps the old avatar.
                                if (result.getResult().getUser_id() > 0) {

                                    // 用户名ID
                                    AppConfig.setUserId(result.getResult().getUser_id());
                                }

                                if (!StringUtils.isEmpty(result.getResult().getAccount())) {

                                    // 账号
                                    AppConfig.setUserAccount(result.getResult().getAccount());
                                }

                                if (!StringUtils.isEmpty(result.getResult().getNickname())) {

                                    // 昵称
                                    AppConfig.setUserNickname(result.getResult().getNickname());
                                }

                                if (!StringUtils.isEmpty(result.getResult().getHead_img())) {

                                    // 头像
                                    AppConfig.setUserHeadImg(result.getResult().getHead_img());
                                }

                                if (!StringUtils.isEmpty(result.getResult().getToken())) {

                                    // Token
                                    AppConfig.setToken(result.getResult().getToken());
                                }

                                // 登陆
                                AppConfig.setLoginStatus(1);
                                // The session is marked logged in, and the extra data and cached
                                // data are reset to empty strings before other listeners are
                                // notified.
                                AppConfig.setExtraData("");
                                CacheUtils.saveData("");

                                // 发送登陆成功消息
                                RxBus.getDefault().post(new LoginEvent());

                                // 警告
                                ToastUtils.showShort(result.getMessage());

                                // 返回
                                finish();
                            }
                        } else {

                            // 警告
                            ToastUtils.showShort(result.getMessage());
                        }
                    }

                    // Any error from the chain ends here; the user sees the generic login-failed
                    // string rather than a server message.
                    @Override
                    public void onError(Throwable ex) {

                        // 关闭
                        dismissDialog();

                        // 警告
                        ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_login_failed_tips));
                    }
                });
    }

    /**
     * 用户协议
     */
    public BindingCommand userAgreementCommand = new BindingCommand(this::onUserAgreementClick);
    private void onUserAgreementClick(){

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        startActivity(AgreementActivity.class, bundle);
    }

    /**
     * 隐私政策
     */
    public BindingCommand privacyPolicyCommand = new BindingCommand(this::onPrivacyPolicyClick);
    private void onPrivacyPolicyClick(){

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(AgreementActivity.class, bundle);
    }
}

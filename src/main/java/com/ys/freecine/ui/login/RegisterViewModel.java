/*
 * Runs the sign-up form: register() validates the account, password and confirmation fields in a
 * fixed order, then posts the trimmed account and password to a repository call that registers and
 * logs in in one step. A successful reply is handled like a login: the returned profile and token
 * are stored in AppConfig, the session is marked logged in, a LoginEvent is posted on the RxBus
 * and the screen finishes. A dialog covers the request and is dismissed on both success and error.
 * The agreement, privacy and login links only fire SingleLiveEvents, leaving navigation to the
 * view.
 */
package com.ys.freecine.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.RegisterEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import shared.app.core.event.LoginEvent;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.CacheUtils;
import com.ys.freecine.utils.ClipboardUtils;
import com.ys.freecine.utils.ResultMapper;
import core.common.lib.app.ServiceLocator;
import me.goldze.mvvmhabit.bus.RxBus;

import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import io.reactivex.disposables.Disposable;

public class RegisterViewModel extends ToolbarViewModel<AppRepository> {

    /**
     * These events carry no data; unlike the login screen, which starts AgreementActivity itself,
     * this screen leaves opening the agreement and privacy pages to whoever observes them.
     */
    public SingleLiveEvent<Void> agreementEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> privacyPolicyEvent = new SingleLiveEvent<>();

    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Used only for comparison in register(); it is never sent to the server.
     */
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    /**
     * Fired instead of starting an activity, so the observer chooses how to move to the login
     * screen.
     */
    public SingleLiveEvent<Void> loginEvent = new SingleLiveEvent<>();

    /**
     * 构造方法
     */
    public RegisterViewModel(@NonNull Application application, AppRepository model) {
        // The toolbar title is set from a string resource at construction, so it is in place
        // whenever the view reads titleText.
        super(application, model);

        // 注册
        titleText.set(ServiceLocator.getContext().getResources().getString(R.string.str_login_title));
    }

    /**
     * 用户协议
     */
    public BindingCommand agreementCommand = new BindingCommand(this::onAgreementClick);
    private void onAgreementClick(){
        agreementEvent.call();
    }

    /**
     * 隐私政策
     */
    public BindingCommand privacyPolicyCommand = new BindingCommand(this::onPrivacyPolicyClick);
    private void onPrivacyPolicyClick(){

        privacyPolicyEvent.call();
    }

    /**
     * 去登陆
     */
    public BindingCommand loginCommand = new BindingCommand(this::onLoginClick);
    private void onLoginClick(){

        loginEvent.call();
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
    public void register(){

        // Each check returns on failure, so only the first problem is reported: empty fields, then
        // a minimum length of 6, then the format check, and last the confirmation match; e.g.
        // "abc" fails on length before its format is checked.
        if(StringUtils.isEmpty(account.get())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_account_tips));

            return;
        }

        // Unlike the login screen, these values are not trimmed, so surrounding spaces count
        // toward the length and format checks below.
        if(StringUtils.isEmpty(password.get()) || StringUtils.isEmpty(confirmPassword.get())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_password_tips));

            return;
        }

        // Length counts raw characters: "user01" (6) passes and "user1" (5) is rejected.
        if(account.get().length() < 6){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_account_length));

            return;
        }

        if(password.get().length() < 6){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_password_length));

            return;
        }

        // The account and password are checked separately by ClipboardUtils.isValidFormat so that
        // each failure gets its own reminder.
        if(!ClipboardUtils.isValidFormat(account.get())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_account_check));

            return;
        }

        if(!ClipboardUtils.isValidFormat(password.get())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_password_check));

            return;
        }

        // equals is case-sensitive and compares untrimmed text, so "Secret1" and "secret1" do not
        // match.
        if(!password.get().equals(confirmPassword.get())){

            // 警告
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_confirm_password_tips));

            return;
        }

        // 开启
        showDialog();

        Map<String, Object> maps = new HashMap<>();
        // The payload is trimmed although the checks above used the raw text; the confirmation
        // field is not included.
        maps.put("account", account.get().trim());
        maps.put("password", password.get().trim());

        // 请求网络
        model.getRegieterUserAndAutoLogin(maps)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<RegisterEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RegisterEntity> result) {

                        // 关闭
                        dismissDialog();

                        // A rejected registration shows the server's message and keeps the form;
                        // an ok reply without a result does nothing after the dialog closes.
                        if (result.isOk()) {

                            if (result.getResult() != null) {

                                // These are the same conditional writes as in login: a missing or
                                // zero field keeps the value AppConfig already held.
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
                                AppConfig.setExtraData("");
                                // Unlike login, no success toast follows; the LoginEvent is posted
                                // and the screen finishes without a message.
                                CacheUtils.saveData("");

                                // 发送注册成功消息
                                RxBus.getDefault().post(new LoginEvent());

                                // 返回
                                finish();
                            }
                        } else {

                            // 警告
                            ToastUtils.showShort(result.getMessage());
                        }
                    }

                    // Any error in the chain closes the dialog and shows the fixed register-failed
                    // text; the fields are not cleared.
                    @Override
                    public void onError(Throwable ex) {

                        // 关闭
                        dismissDialog();

                        // 警告
                        ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_register_failed_tips));
                    }
                });
    }
}

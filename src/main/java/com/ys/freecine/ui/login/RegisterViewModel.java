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
import shared.app.core.rx.ResponseTransformers;
import shared.app.core.util.AppConfig;
import shared.app.core.util.CacheUtils;
import shared.app.core.util.ClipboardUtils;
import shared.app.core.util.ResultMapper;
import shared.lib.common.app.ServiceLocator;
import shared.lib.utils.bus.RxBus;

import g.a.u;

import java.util.HashMap;
import java.util.Map;

import l.a.a.b.a.b;
import l.a.a.c.l_2;
import l.a.a.c.n_2;

/**
 * Registration form that, on success, signs the user in directly using the same AppConfig writes
 * as LoginViewModel.
 */
public class RegisterViewModel extends ToolbarViewModel<AppRepository> {

    public SingleLiveEvent<Void> agreementEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> privacyPolicyEvent = new SingleLiveEvent<>();

    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    public SingleLiveEvent<Void> loginEvent = new SingleLiveEvent<>();

    /**
     * 构造方法
     */
    public RegisterViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

        // 注册
        titleText.set(ServiceLocator.getContext().getResources().getString(R.string.str_login_title));
    }

    /**
     * 用户协议
     */
    public b agreementCommand = new b(this::onAgreementClick);
    private void onAgreementClick(){
        agreementEvent.call();
    }

    /**
     * 隐私政策
     */
    public b privacyPolicyCommand = new b(this::onPrivacyPolicyClick);
    private void onPrivacyPolicyClick(){

        privacyPolicyEvent.call();
    }

    /**
     * 去登陆
     */
    public b loginCommand = new b(this::onLoginClick);
    private void onLoginClick(){

        // Only signals the view to switch to login; no navigation happens here.
        loginEvent.call();
    }

    /**
     * 返回
     */
    public b backCommand = new b(this::onBackClick);
    private void onBackClick(){

        d();
    }

    /**
     * 注册
     */
    public void register(){

        if(l_2.a(account.get())){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_account_tips));

            return;
        }

        // An empty confirmation gets the same "input password" reminder as an empty password.
        if(l_2.a(password.get()) || l_2.a(confirmPassword.get())){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_input_password_tips));

            return;
        }

        // Length is checked on the raw text; a 6-character value with surrounding spaces passes
        // here but reaches the server shorter after trimming.
        if(account.get().length() < 6){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_account_length));

            return;
        }

        if(password.get().length() < 6){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_password_length));

            return;
        }

        // Format checks run after the length checks, so a short value always gets the length
        // reminder first.
        if(!ClipboardUtils.isValidFormat(account.get())){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_account_check));

            return;
        }

        if(!ClipboardUtils.isValidFormat(password.get())){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_password_check));

            return;
        }

        // Compared untrimmed: "abcdef" and "abcdef " are rejected as different although both would
        // be sent as "abcdef".
        if(!password.get().equals(confirmPassword.get())){

            // 警告
            n_2.b(ServiceLocator.getContext().getResources().getString(R.string.str_common_reminder_confirm_password_tips));

            return;
        }

        // 开启
        j();

        // Only account and password go to the server; the confirmation is purely a local check.
        Map<String, Object> maps = new HashMap<>();
        maps.put("account", account.get().trim());
        maps.put("password", password.get().trim());

        // 请求网络
        a_4.getRegieterUserAndAutoLogin(maps)
                .k(new ResultMapper())
                .e(ResponseTransformers::applySchedulers)
                .e(ResponseTransformers::handleErrors)
                .a(new u<BaseResponse<RegisterEntity>>() {
                    @Override
                    public void onSubscribe(g.a.y.b d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<RegisterEntity> result) {

                        // 关闭
                        c();

                        // Same storage rules as login: each field is saved only when present, and
                        // a null body on an ok result does nothing.
                        if (result.isOk()) {

                            if (result.getResult() != null) {

                                if (result.getResult().getUser_id() > 0) {

                                    // 用户名ID
                                    AppConfig.setUserId(result.getResult().getUser_id());
                                }

                                if (!l_2.a(result.getResult().getAccount())) {

                                    // 账号
                                    AppConfig.setUserAccount(result.getResult().getAccount());
                                }

                                if (!l_2.a(result.getResult().getNickname())) {

                                    // 昵称
                                    AppConfig.setUserNickname(result.getResult().getNickname());
                                }

                                if (!l_2.a(result.getResult().getHead_img())) {

                                    // 头像
                                    AppConfig.setUserHeadImg(result.getResult().getHead_img());
                                }

                                if (!l_2.a(result.getResult().getToken())) {

                                    // Token
                                    AppConfig.setUserToken(result.getResult().getToken());
                                }

                                // 登陆
                                AppConfig.setLoginStatus(1);
                                // Cleared before posting LoginEvent so subscribers do not see data
                                // from a previous user.
                                AppConfig.setExtraData("");
                                CacheUtils.saveData("");

                                // 发送注册成功消息
                                RxBus.getDefault().post(new LoginEvent());

                                // 返回
                                d();
                            }
                        } else {

                            // 警告
                            n_2.b(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {

                        // 关闭
                        c();

                        // 警告
                        n_2.b(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_register_failed_tips));
                    }
                });
    }
}

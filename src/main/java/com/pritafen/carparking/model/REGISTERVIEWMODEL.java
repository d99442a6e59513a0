/*
 * Backs a registration screen: account, password and confirmPassword are filled through data
 * binding, the three commands turn taps into one-shot events the view observes, and register()
 * validates the input and submits it. register() stops at the first failed check and passes that
 * check's message to q.b. Only when every check passes does it call j() and send the trimmed
 * account and password through a_4. A successful response then stores the returned session fields
 * in AppPreferences and posts a RegisterSuccessEvent.
 */
package com.pritafen.carparking.model;

import a0.b.u_2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pritafen.carparking.netbean.RegisterEntity;
import com.pritafen.carparking.ui.toolbar.ToolbarViewModel;
import com.ys.freecine.R;

import j0.a.a.b.a.b;
import j0.a.a.e.o_2;
import j0.a.a.e.q;
import j0.a.a.e.s;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.video.core.data.AppRepository;
import app.video.core.data.source.remote.rx.RxTransformers;
import app.video.core.event.RegisterSuccessEvent;
import app.video.core.util.AppPreferences;
import app.video.core.util.InputValidator;
import app.video.core.util.LoginCache;
import app.video.core.util.RetryWithDelay;

public class REGISTERVIEWMODEL extends ToolbarViewModel<AppRepository> {

    /**
     * These events carry no data; the view observes them to react to each clear tap.
     */
    public SingleLiveEvent<Void> accountClearEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> passwordClearEvent = new SingleLiveEvent<>();

    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    public ObservableField<String> confirmPassword = new ObservableField<>("");

    /**
     * confirmEvent only signals the tap; nothing in this class calls register(), so the observer
     * of this event has to.
     */
    public SingleLiveEvent<Void> confirmEvent = new SingleLiveEvent<>();

    public b accountClearCommand = new b<>(() -> {
        accountClearEvent.call();
    });
    public b passwordClearCommand = new b<>(() -> {
        passwordClearEvent.call();
    });

    public b confirmClickCommand = new b<>(() -> {
        confirmEvent.call();
    });

    /**
     * backCommand makes the same d() call that ends a successful registration.
     */
    public b backCommand = new b<>(() -> {
        d();
    });


    public REGISTERVIEWMODEL(@NonNull Application application, AppRepository model) {
        super(application, model);

        titleText.set(s.a().getResources().getString(R.string.text_register_register));
    }


    /**
     * Checks run in a fixed order, and the first failure returns with its own message: empty
     * fields, then a minimum length of six for account and password, then InputValidator formats,
     * then equality. For example, account "abc" with an empty password reports the missing
     * password, not the short account. confirmPassword has no length or format check of its own;
     * it only has to equal password.
     */
    public void register() {

        if (o_2.b(account.get())){
            q.b(s.a().getResources().getString(R.string.str_login_no_account));
            return;
        }

        if (o_2.b(password.get())||o_2.b(confirmPassword.get())){
            q.b(s.a().getResources().getString(R.string.str_login_no_password));
            return;
        }

        if (account.get().length()<6){
            q.b(s.a().getResources().getString(R.string.str_login_account_not6));
            return;
        }

        if (password.get().length()<6){
            q.b(s.a().getResources().getString(R.string.str_login_password_not6));
            return;
        }

        if (!InputValidator.isValidFormat(account.get())){
            q.b(s.a().getResources().getString(R.string.str_login_account_type_err));
            return;
        }

        if (!InputValidator.isValidFormat(password.get())){
            q.b(s.a().getResources().getString(R.string.str_login_password_type_err));
            return;
        }

        // The comparison is exact and case-sensitive on the untrimmed text.
        if (!password.get().equals(confirmPassword.get())){
            q.b(s.a().getResources().getString(R.string.str_login_password_err_two));
            return;
        }


        // j() runs only after every check has passed, and both callbacks below call c() before
        // doing anything else.
        j();



        // The checks above measured the raw text; trimming happens only here, so the values sent
        // can be shorter than what was measured.
        Map<String,String> params = new HashMap<>();
        params.put("account",account.get().trim());
        params.put("password",password.get().trim());

        // The request goes through k with a RetryWithDelay before the two transformers, and the
        // observer then receives exactly one success or one error.
        a_4
                .register(params)
                .k(new RetryWithDelay())
                .e(RxTransformers::applySchedulers)
                .e(RxTransformers::handleErrors)
                .a(new u_2<BaseResponse<RegisterEntity>>() {
                    @Override
                    public void onSubscribe(a0.b.y.b d) {
                        REGISTERVIEWMODEL.this.b(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RegisterEntity> response) {

                        // c() comes before the response checks, so it runs for OK and non-OK
                        // responses alike.
                        c();

                        // If the response is OK but its result is null, nothing is stored, no
                        // event is posted and d() is not called, so the screen stays open.
                        if (response.isOk()){
                            if (response.getResult() != null){
                                // Persist the session data returned by the server
                                if (response.getResult().getUser_id() > 0){
                                    // Only a positive user id is written; zero or a negative id
                                    // leaves the previously stored id in place.
                                    AppPreferences.setUserId(response.getResult().getUser_id());

                                }

                                // Each string field is written only when o_2.b returns false for
                                // it, so a field the server leaves out keeps the value stored
                                // earlier.
                                if (!o_2.b(response.getResult().getAccount())){
                                    AppPreferences.setAccount(response.getResult().getAccount());
                                }
                                if (!o_2.b(response.getResult().getNickname())){
                                    AppPreferences.setNickname(response.getResult().getNickname());
                                }
                                if (!o_2.b(response.getResult().getHead_img())){
                                    AppPreferences.setHeadImg(response.getResult().getHead_img());
                                }
                                if (!o_2.b(response.getResult().getToken())){
                                    AppPreferences.setToken(response.getResult().getToken());
                                }

                                // The login status becomes 1 whichever of the fields above were
                                // actually written.
                                AppPreferences.setLoginStatus(1);


                                // The login extra and LoginCache are both reset to an empty string
                                // after each registration.
                                AppPreferences.setLoginExtra("");
                                LoginCache.save("");

                                // The success event is posted before d(), so its observers run
                                // while this view model is still active.
                                j0.a.a.a.g.a.a().b(new RegisterSuccessEvent());

                                d();
                            }

                        }else {
                            // For a non-OK response the server's own message is passed to q.b, and
                            // the screen stays open.
                            q.b(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        c();
                        // Every error produces the same fixed str_register_fail text; the
                        // Throwable itself is not used.
                        q.b(s.a().getResources().getString(R.string.str_register_fail));
                    }
                });

    }
}

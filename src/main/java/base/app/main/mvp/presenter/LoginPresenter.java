/*
 * Keeps the chosen region as an index into two parallel arrays, COUNTRIES and DIALLING_CODES,
 * which must keep the same length and order. showCountryList builds the picker labels and
 * selectCountry stores the index. sendCode and loginWithCode post through request, which toasts
 * the server message and continues only on an ok response. A successful login writes the user's
 * id, account, nickname, avatar and token to AppConfig, marks the status logged in, posts
 * LoginEvent and lets the view leave.
 */
package base.app.main.mvp.presenter;

import android.content.Context;

import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.app.main.mvp.view.LoginView;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import shared.app.core.event.LoginEvent;

/**
 * Phone login: the region, sending the SMS code and logging in with it.
 */
public class LoginPresenter {

    /**
     * Index i of both arrays is one region; for example, index 2 is "CN" with 86.
     */
    private static final String[] COUNTRIES = {"US", "AU", "CN", "GB"};
    private static final int[] DIALLING_CODES = {1, 61, 86, 44};

    private final Context context;
    private final LoginView view;
    /**
     * Starts at 0, so without a pick the first region, US with 1, is used.
     */
    private int region;

    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void showCountryList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < COUNTRIES.length; i++) {
            // Gives labels such as "GB +44", in array order, so a picker position equals the array
            // index.
            list.add(COUNTRIES[i] + " +" + DIALLING_CODES[i]);
        }
        view.setWheelPickerPopup(list);
    }

    public void selectCountry(int position) {
        // The position is not range-checked; an out-of-range value throws at the array read below.
        region = position;
        view.setRegon(COUNTRIES[position], DIALLING_CODES[position]);
        view.setBtnEnableStatus();
    }

    public void sendCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        // Only the phone number goes into the params; the dialling code is used just for the view.
        params.put("phone", phone);
        request(DataRepository.provideRepository().sendSmsCode(params), sent -> {
            view.setCode(phone, DIALLING_CODES[region]);
            view.showSMSCodeSend();
        });
    }

    public void loginWithCode(String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        request(DataRepository.provideRepository().getLoginByCode(params), user -> {
            // An ok response with a null user changes nothing beyond the toast.
            if (user != null) {
                AppConfig.setUserId(user.getUser_id());
                AppConfig.setUserAccount(user.getAccount());
                AppConfig.setUserNickname(user.getNickname());
                AppConfig.setUserHeadImg(user.getHead_img());
                AppConfig.setToken(user.getToken());
                AppConfig.setLoginStatus(1);
                CacheUtils.saveData("");
                // Posted after AppConfig holds the session, and before the view leaves the screen.
                RxBus.getDefault().post(new LoginEvent());
                view.login();
            }
        });
    }

    /** Sends a request with the loading dialog up, shows the server's message, and on success goes on. */
    private <T> void request(Single<BaseResponse<T>> request, Consumer<T> onOk) {
        view.showDialog(true);
        request.compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(response -> {
                    view.showDialog(false);
                    // The toast is shown before the success step, on failed responses too.
                    view.showToast(response.getMessage());
                    if (response.isOk()) {
                        onOk.accept(response.getResult());
                    }
                }, e -> {
                    view.showDialog(false);
                    view.showToast(context.getString(R.string.network_unavailable));
                });
    }
}

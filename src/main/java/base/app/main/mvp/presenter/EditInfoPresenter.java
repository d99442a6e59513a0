/*
 * Every server save goes through request. It shows the loading dialog and runs the call through
 * the app's scheduler and error transformers, then hides the dialog. On an ok response it stores
 * the value in AppConfig and posts a UserInfoEvent on RxBus so other screens can refresh. It
 * toasts the server's message either way. A stream error only hides the dialog and toasts the
 * network-unavailable text. save makes no request; it opens the view's sex dialog with 0.
 */
package base.app.main.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.utils.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import base.app.main.mvp.view.EditInfoView;
import base.common.app.event.UserInfoEvent;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;

/**
 * Saves the user's nickname and avatar on the server and in AppConfig, tells the mine page, and asks for
 * the sex.
 */
public class EditInfoPresenter {

    private final Activity activity;
    private final EditInfoView view;

    public EditInfoPresenter(Activity activity, EditInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void saveNickname(String nickname) {
        // A null or empty nickname is rejected with a toast, before any request or dialog.
        if (TextUtils.isEmpty(nickname)) {
            view.showToast(activity.getString(R.string.nickname_empty));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        // The entered nickname, not the response body, is stored, and only after the server
        // answers ok.
        request(DataRepository.provideRepository().getMineEditUserInfo(params), user -> AppConfig.setUserNickname(nickname));
    }

    /** Saving the profile goes on with the sex, which the dialog asks for. */
    public void save() {
        view.SexDialog(0);
    }

    public void uploadAvatar(File image) {
        // The response result itself is stored as the avatar, so the local avatar is whatever the
        // server returns for the upload.
        request(DataRepository.provideRepository().uploadHeadImage(image), AppConfig::setUserHeadImg);
    }

    private <T> void request(Single<BaseResponse<T>> request, Consumer<T> onSaved) {
        view.showDialog(true);
        request.compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(response -> {
                    view.showDialog(false);
                    if (response.isOk()) {
                        // The value is saved before the event is posted, so listeners that read
                        // AppConfig on the event see the new value.
                        onSaved.accept(response.getResult());
                        RxBus.getDefault().post(new UserInfoEvent());
                    }
                    // The message toast comes after the save and shows on failed responses too.
                    view.showToast(response.getMessage());
                }, e -> {
                    view.showDialog(false);
                    view.showToast(activity.getString(R.string.network_unavailable));
                });
    }
}

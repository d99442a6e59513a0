/*
 * Shows a second splash screen after launch, then either routes onward to the main or
 * sex-selection screen or, when opened from login, just finishes. initData registers the device,
 * collects the required permissions that lack grants, reads the login flag and the serialized ad
 * info from the intent, and arms a 3.5-second timer on the shared handler. The screen can leave by
 * three routes: missing ad info, the timer firing, or navigateIfReady once it is resumed with
 * dataReady set. Each route picks navigateNext or finish by fromLogin, and Back and Home key
 * events are consumed so the user cannot leave early.
 */
package com.ys.freecine.ui.login.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.entity.AdInfoDetailEntry;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivitySecondAdSplashBinding;
import com.ys.freecine.ui.MainActivity;
import com.ys.freecine.ui.login.SelectorSexActivity;
import com.ys.freecine.ui.mine.MineViewModel;

import com.ys.freecine.data.DataRepository;
import com.ys.freecine.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import support.ui.bar.util.StatusBarUtils;

public class SplashSecondAdActivity extends BaseActivity<ActivitySecondAdSplashBinding, SplashSecondAdViewModel> {

    /**
     * Checked in initData; any permission not yet granted is added to missingPermissions.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * onResume sets this and onPause clears it; navigateIfReady also clears it before leaving, so
     * a second call does nothing until the next resume.
     */
    public boolean resumed = false; // 标志：表明当前是否为在前台的状态
    /**
     * Second condition of navigateIfReady; because it starts false, resuming alone does not move
     * the screen on.
     */
    public boolean dataReady = false;
    /**
     * Taken from the intent extra "flag", false when absent; true makes every exit route call
     * finish instead of navigateNext.
     */
    public boolean fromLogin;
    public List<String> missingPermissions = new ArrayList<>();
    public FrameLayout adContainer;
    public View adView;
    /**
     * Replaced in initData by the intent's serialized extra, which can be null.
     */
    public AdInfoDetailEntry adInfo = new AdInfoDetailEntry();

    public Handler handler = new Handler();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_second_ad_splash;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Each start registers the device: the server answers with its account, which later
        // requests carry, the stored profile and the app's settings.
        new MineViewModel(getApplication(), DataRepository.provideRepository()).registerDevice("");

        for (String missingPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this,
                    missingPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(missingPermission);
            }
        }
        // A missing extra counts as not coming from login, so the screen routes onward rather than
        // just closing.
        fromLogin = getIntent().getBooleanExtra("flag", false);
        adInfo = (AdInfoDetailEntry) getIntent().getSerializableExtra("adInfoDetailEntry");

        adContainer = findViewById(R.id.adContainer);
        adView = findViewById(R.id.skip);
        // Without ad info the screen leaves at once, by the same fromLogin choice as the other
        // exit routes; postLoad below still runs afterwards.
        if (adInfo != null) {
            adInfo.getSdk_ad_id();
            adInfo.getAd_id();
        } else {
            if(!fromLogin) {
                navigateNext();
            }else{
                finish();
            }
        }

        // Arms the fallback exit so the screen leaves after 3.5 seconds even if navigateIfReady
        // never succeeds.
        postLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor( this,false, R.color.text_gray);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed exit so its Runnable does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        navigateIfReady();
    }
    /**
     * Posts a single exit 3500 ms later; the Runnable checks delayElapsed when it fires, not when
     * it is posted, so setting the flag in between cancels the exit.
     */
    public void postLoad() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!delayElapsed) {
                    if(!fromLogin) {
                        navigateNext();
                    }else{
                        finish();
                    }
                }
            }
        }, 3500);
    }
    /**
     * Read by the postLoad Runnable: while false the timer leaves the screen, when true its run
     * does nothing.
     */
    public boolean delayElapsed = false;
    /**
     * Requires both the foreground flag and dataReady, so the screen never routes while paused;
     * clearing resumed first keeps a repeat call from navigating twice.
     */
    public final void navigateIfReady() {
        if (resumed && dataReady) {
            resumed = false;
            if(!fromLogin) {
                navigateNext();
            }else{
                finish();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true marks the event as handled, so the default Back behaviour of closing
            // the activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    public final void navigateNext() {
        // A sex-selected value of 1 goes straight to MainActivity and any other value to
        // SelectorSexActivity; both branches finish this screen so Back cannot return to it.
        if (AppConfig.getSexSelected() == 1) {
            startActivity(MainActivity.class);
            finish();
        } else {
            startActivity(SelectorSexActivity.class);
            finish();
        }
    }
    @Override
    public SplashSecondAdViewModel initViewModel() {
        // Builds the view model with the application instance and the shared repository, the same
        // pair the device registration in initData uses.
        return new SplashSecondAdViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}

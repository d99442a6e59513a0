package com.ys.freecine;

import androidx.core.content.FileProvider;

import com.ys.freecine.utils.AppConfig;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import apistub.ApiServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Starts the stand-in API server for a test, points the app at it, and runs the app's requests
 * in line so that a test sees each answer as soon as its action returns.
 */
public class ApiServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Exception {
        // FileProvider keeps the first test's folders; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        restart();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
    }

    /** Starts a fresh server, with the seed's state, and points the app at it. */
    public void restart() {
        server = ApiServer.start();
        AppConfig.setApiUrl(server.url());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
    }

    /** Logs the seeded user tester1 in through the login screen's view model. */
    public void login() {
        com.ys.freecine.ui.login.LoginViewModel login = new com.ys.freecine.ui.login.LoginViewModel(
                com.pridarix.lib.application.BaseApplication.getInstance(), com.ys.freecine.data.DataRepository.provideRepository());
        login.username.set("tester1");
        login.password.set("pass123");
        login.login();
    }
}

package com.ys.freecine;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.pridarix.lib.application.BaseApplication;

import com.ys.freecine.data.DataRepository;
import com.ys.freecine.ui.login.LoginViewModel;
import com.ys.freecine.utils.AppConfig;

import org.junit.rules.ExternalResource;

import java.io.InputStream;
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
        // The cache is private to FileProvider, so it is reached through reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        restart();
        onlyLocalPictures();
        // Trampoline runs each task at once on the calling thread, so requests finish before the
        // action returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // Puts the real schedulers back for later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
    }

    /**
     * Pictures load from this machine only: the test page names pictures on outside hosts, which
     * no test may reach, so those fail at once.
     */
    private static void onlyLocalPictures() {
        Glide.get(BaseApplication.getInstance()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                boolean local = "127.0.0.1".equals(Uri.parse(url.toStringUrl()).getHost());
                                // 2500 ms timeout for the connection and the read.
                                return local ? new LoadData<>(url, new HttpUrlFetcher(url, 2500)) : null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                // Claims every URL, so this loader is the one tried for any
                                // picture.
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    /** Starts a fresh server, with the seed's state, and points the app at it. */
    public void restart() {
        server = ApiServer.start();
        // Both the config and Retrofit's global domain are pointed at the server, so requests
        // built either way reach it.
        AppConfig.setApiUrl(server.url());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
    }

    /** Logs the seeded user tester1 in through the login screen's view model. */
    public void login() {
        LoginViewModel login = new LoginViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        login.username.set("tester1");
        // These must match the user seeded on the server.
        login.password.set("pass123");
        login.login();
    }
}

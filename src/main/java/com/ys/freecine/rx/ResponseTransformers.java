package com.ys.freecine.rx;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Steps for a request's Single, used as method references in compose: where it runs and is
 * observed, and how its errors are handled.
 */
public class ResponseTransformers {

    private static final String TAG = "ResponseTransformers";

    /** Subscribes on the IO scheduler and delivers on the main thread. */
    public static <T> Single<T> applySchedulers(Single<T> upstream) {
        return upstream.compose(ResponseTransformers::subscribeOnIo).compose(ResponseTransformers::observeOnMain);
    }

    /**
     * Wherever subscribe is called, the request itself runs on an IO thread.
     */
    public static <T> Single<T> subscribeOnIo(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io());
    }

    public static <T> Single<T> observeOnMain(Single<T> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /** Logs a failed request; the observer's onError still receives the error. */
    public static <T> Single<T> applyErrorHandling(Single<T> upstream) {
        // This is only a side effect. The error is neither swallowed nor replaced, so subscribers
        // still need an error consumer.
        return upstream.doOnError(e -> Log.w(TAG, "request failed", e));
    }
}

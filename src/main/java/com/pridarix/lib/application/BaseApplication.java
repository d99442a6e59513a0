package com.pridarix.lib.application;

import android.app.Application;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * The application base: keeps the instance that view models and settings use.
 */
public class BaseApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    /**
     * Null until onCreate has run, so nothing may call this before the application is created.
     */
    public static Application getInstance() {
        return instance;
    }
}

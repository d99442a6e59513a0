package com.ys.freecine.utils;

import android.util.Log;

import com.common.tools.DiskCache;

import core.common.lib.app.ServiceLocator;

/**
 * The current user's cached data in the disk cache: replaced on login, dropped when the user's
 * state changes on the server.
 */
public class CacheUtils {

    /**
     * One entry holds the whole user cache; saveData overwrites it.
     */
    private static final String KEY = "CACHE_USER_DATA";

    public static void saveData(String data) {
        DiskCache.get(ServiceLocator.getContext()).put(KEY, data);
    }

    public static void refreshCache() {
        // The entry is overwritten with an empty value rather than removed.
        saveData("");
    }

    /**
     * Prepares the ad cache of a type once the ad settings are known. Ads are not rebuilt here
     * (a stand-in), so this only notes the call.
     */
    public static void prepare(int type) {
        Log.i("CacheUtils", "prepare ad cache " + type);
    }

    /** Loads the ad cache of a type; a stand-in, as prepare is. */
    public static void load(int type) {
        Log.i("CacheUtils", "load ad cache " + type);
    }
}

package com.ys.freecine.utils;

import com.common.tools.DiskCache;

import core.common.lib.app.ServiceLocator;

/**
 * The current user's cached data in the disk cache: replaced on login, dropped when the user's
 * state changes on the server.
 */
public class CacheUtils {

    private static final String KEY = "CACHE_USER_DATA";

    public static void saveData(String data) {
        DiskCache.get(ServiceLocator.getContext()).put(KEY, data);
    }

    public static void refreshCache() {
        saveData("");
    }
}

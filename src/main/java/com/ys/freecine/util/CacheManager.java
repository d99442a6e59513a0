package com.ys.freecine.util;

import com.common.tools.DiskCache;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import core.common.lib.app.ServiceLocator;

/**
 * Reads a list kept in the disk cache; an empty list when there is none.
 */
public class CacheManager {

    /**
     * Always returns a list, never null. A miss, a JSON null or a damaged entry all give a new
     * empty ArrayList.
     */
    public static <T> List<T> getList(String key, Class<T> type) {
        String json = DiskCache.get(ServiceLocator.getContext()).getAsString(key);
        if (json != null) {
            try {
                List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
                if (list != null) {
                    return list;
                }
            } catch (JsonParseException ignored) {
                // a damaged entry reads as none
            }
        }
        return new ArrayList<>();
    }
}

package com.common.tools;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A key-value cache on disk: each value is kept as JSON in a file of the app's cache folder.
 */
public class DiskCache {

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache get(Context context) {
        // The result of mkdirs is not checked, and a folder that already exists is fine.
        File dir = new File(context.getCacheDir(), "disk_cache");
        dir.mkdirs();
        return new DiskCache(dir);
    }

    /**
     * key becomes the file name, so it can't hold a path separator. Writing the same key again
     * replaces the old value.
     */
    public void put(String key, Object value) {
        try {
            Files.write(new File(dir, key).toPath(), new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a cache that can't be written is only a miss later
        }
    }

    /** The JSON kept under the key, or null when there is none. */
    public String getAsString(String key) {
        File file = new File(dir, key);
        try {
            // A missing file and a read error both give null, the same as a key never put.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Removes collected videos from the local video_collection table. The single instance holds no
 * state, so every call goes straight to AppDatabase.
 */
package com.ys.freecine.db;

/**
 * The videos collected on this device.
 */
public class VideoCollectionDao {

    private static final VideoCollectionDao INSTANCE = new VideoCollectionDao();

    public static VideoCollectionDao getInstance() {
        return INSTANCE;
    }

    public void delete(int id) {
        // An id with no matching row deletes nothing and raises no error.
        AppDatabase.get().execSQL("DELETE FROM video_collection WHERE id = ?", new Object[]{id});
    }
}

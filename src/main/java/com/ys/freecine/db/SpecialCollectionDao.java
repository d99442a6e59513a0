/*
 * Removes collected topics from the local special_collection table. The single instance holds no
 * state, so every call goes straight to AppDatabase.
 */
package com.ys.freecine.db;

/**
 * The topics collected on this device.
 */
public class SpecialCollectionDao {

    private static final SpecialCollectionDao INSTANCE = new SpecialCollectionDao();

    public static SpecialCollectionDao getInstance() {
        return INSTANCE;
    }

    public void deleteById(int id) {
        // An id with no matching row deletes nothing and raises no error.
        AppDatabase.get().execSQL("DELETE FROM special_collection WHERE id = ?", new Object[]{id});
    }
}

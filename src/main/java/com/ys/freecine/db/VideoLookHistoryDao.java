/*
 * Reads and writes the watch history table: insertHistory saves a video's stopping point and marks
 * it newest, queryHistory returns every row newest first, and clearHistory empties the table.
 */
package com.ys.freecine.db;

import android.database.Cursor;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;

import java.util.ArrayList;

/**
 * The watch history: one row a video, where the user stopped; newest first.
 */
public class VideoLookHistoryDao {

    private static final VideoLookHistoryDao INSTANCE = new VideoLookHistoryDao();

    public static VideoLookHistoryDao getInstance() {
        return INSTANCE;
    }

    /** Keeps the video's row, replacing an older one, as the newest. */
    public void insertHistory(VideoLookHistoryEntry entry) {
        // Because id is the primary key, a video already in the table has its row replaced, not
        // duplicated. updated is set to one more than the table's current maximum, so the latest
        // write sorts first. With rows at 1 and 2, saving the first again gives it 3. An empty
        // table yields 0 + 1 = 1.
        AppDatabase.get().execSQL("INSERT OR REPLACE INTO video_look_history"
                        + " (id, name, cover_url, duration, content_position, updated) VALUES (?, ?, ?, ?, ?,"
                        + " (SELECT IFNULL(MAX(updated), 0) + 1 FROM video_look_history))",
                new Object[]{entry.getId(), entry.getName(), entry.getCoverUrl(), entry.getDuration(),
                        entry.getContentPosition()});
    }

    public ArrayList<VideoLookHistoryEntry> queryHistory() {
        ArrayList<VideoLookHistoryEntry> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws. An empty table returns an
        // empty list.
        try (Cursor cursor = AppDatabase.get().rawQuery("SELECT id, name, cover_url, duration, content_position"
                + " FROM video_look_history ORDER BY updated DESC", null)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order and match the order of the entry
                // constructor's arguments.
                list.add(new VideoLookHistoryEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4)));
            }
        }
        return list;
    }

    public void clearHistory() {
        AppDatabase.get().execSQL("DELETE FROM video_look_history");
    }
}

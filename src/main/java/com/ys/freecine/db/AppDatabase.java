/*
 * Opens the app's SQLite file through one shared helper and creates its three tables on first
 * open. Callers go through get(), which builds the helper for the current application context and
 * returns a writable database.
 */
package com.ys.freecine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.common.lib.app.ServiceLocator;

/**
 * The app's one local database: watch history and the locally kept collections.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "freecine.db", null, 1);
        this.context = context;
    }

    /** The database of the running application. */
    public static synchronized SQLiteDatabase get() {
        Context context = ServiceLocator.getContext();
        // When ServiceLocator returns a different context, the helper is replaced. The old helper
        // is closed first so its connection isn't left open.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new AppDatabase(context);
        }
        // Opens, or creates, the file on the first call. Later calls return the database that is
        // already open.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file doesn't exist yet. History rows are keyed by video id, and
        // updated holds the ordering counter that VideoLookHistoryDao writes.
        db.execSQL("CREATE TABLE video_look_history (id INTEGER PRIMARY KEY, name TEXT, cover_url TEXT,"
                + " duration INTEGER, content_position INTEGER, updated INTEGER)");
        db.execSQL("CREATE TABLE video_collection (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE special_collection (id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

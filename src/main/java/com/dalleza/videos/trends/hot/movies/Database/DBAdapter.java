/*
 * Keeps favourite videos in one SQLite table that a SQLiteOpenHelper creates on first open. Rows
 * carry an autoincrement _id, but callers insert, look up and delete them by title. Each method
 * obtains the database from the helper. Callers own the returned cursors and must close them.
 */
package com.dalleza.videos.trends.hot.movies.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite videos, one row per video, found by title.
 */
public class DBAdapter {
    private static final String DATABASE_NAME = "videos.db";
    /**
     * Raising this number makes onUpgrade run, which drops the table and every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    public static final String KEY_ID = "_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_LINK = "video_link";
    public static final String KEY_DESCRIPTION = "description";

    private final DatabaseHelper dbHelper;

    public DBAdapter(Context context) {
        // The application context keeps the helper from holding on to the calling activity.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_TITLE + " TEXT, " + KEY_THUMB + " TEXT, " + KEY_VIDEO_ID + " TEXT, "
                    + KEY_VIDEO_LINK + " TEXT, " + KEY_DESCRIPTION + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
            onCreate(db);
        }
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert. Duplicate titles are not
     * prevented.
     */
    public long insertFavData(String thumb, String title, String videoId, String videoLink, String description) {
        ContentValues values = new ContentValues();
        values.put(KEY_THUMB, thumb);
        values.put(KEY_TITLE, title);
        values.put(KEY_VIDEO_ID, videoId);
        values.put(KEY_VIDEO_LINK, videoLink);
        values.put(KEY_DESCRIPTION, description);
        return dbHelper.getWritableDatabase().insert(TABLE_FAVOURITE, null, values);
    }

    // The rows whose title is the given one; empty when the video is no favourite.
    public Cursor getSingleFavData(String title) {
        // The title is bound as a ? argument, so quotes or other SQL characters in a title match
        // literally.
        return dbHelper.getReadableDatabase().query(TABLE_FAVOURITE, null, KEY_TITLE + " = ?",
                new String[]{title}, null, null, null);
    }

    // Every favourite, oldest first.
    public Cursor getAllFavData() {
        return dbHelper.getReadableDatabase().query(TABLE_FAVOURITE, null, null, null, null, null, KEY_ID);
    }

    public int deleteFavData(String title) {
        // Removes every row with this exact title and returns how many were removed: 0 when none
        // match, 2 when the title was stored twice.
        return dbHelper.getWritableDatabase().delete(TABLE_FAVOURITE, KEY_TITLE + " = ?", new String[]{title});
    }

    public int deleteAllFavData() {
        // A null where clause deletes every row, and the return value is the number of rows
        // removed.
        return dbHelper.getWritableDatabase().delete(TABLE_FAVOURITE, null, null);
    }
}

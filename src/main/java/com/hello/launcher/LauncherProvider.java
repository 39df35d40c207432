/*
 * Stores desktop items and screens in a SQLite database behind a content provider. One
 * process-wide DatabaseHelper serves both the provider and LauncherModel, which reads and writes
 * the database directly. The helper also hands out new item and screen ids by counting up from the
 * table's largest id. The provider's call method exposes that id generation to other components.
 */
package com.hello.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.hello.launcher.LauncherSettings.Favorites;
import com.hello.launcher.LauncherSettings.WorkspaceScreens;

/**
 * Holds the launcher database (desktop items and screens) and answers the settings calls, such
 * as generate_new_screen_id.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hello.launcher.launcherprovider";
    public static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper sHelper;

    /**
     * Lazily creates the helper with the application context, so it does not keep an activity
     * alive; synchronized so only one helper is ever made.
     */
    public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
        if (sHelper == null) {
            sHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return sHelper;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method name other than the two id requests returns null.
        DatabaseHelper helper = getDatabaseHelper(getContext());
        Bundle result = new Bundle();
        if (LauncherSettings.Settings.METHOD_NEW_SCREEN_ID.equals(method)) {
            result.putLong(LauncherSettings.Settings.EXTRA_VALUE, helper.generateNewScreenId());
            return result;
        } else if (LauncherSettings.Settings.METHOD_NEW_ITEM_ID.equals(method)) {
            result.putLong(LauncherSettings.Settings.EXTRA_VALUE, helper.generateNewItemId());
            return result;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table comes from the URI's last path segment; any URI not ending in the screens
        // table name is treated as the favorites table.
        return getDatabaseHelper(getContext()).getReadableDatabase()
                .query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabaseHelper(getContext()).getWritableDatabase().insert(tableOf(uri), null, values);
        // SQLite insert returns -1 on failure, which becomes a null URI; otherwise the new row id
        // is appended to the given URI.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getDatabaseHelper(getContext()).getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getDatabaseHelper(getContext()).getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
    }

    private static String tableOf(Uri uri) {
        return WorkspaceScreens.TABLE_NAME.equals(uri.getLastPathSegment())
                ? WorkspaceScreens.TABLE_NAME : Favorites.TABLE_NAME;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * -1 means the table has not been read yet; the first id request then loads the table's
         * current maximum.
         */
        private long mMaxItemId = -1;
        private long mMaxScreenId = -1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + Favorites._ID + " INTEGER PRIMARY KEY,"
                    + Favorites.TITLE + " TEXT,"
                    + Favorites.INTENT + " TEXT,"
                    + Favorites.CONTAINER + " INTEGER,"
                    + Favorites.SCREEN + " INTEGER,"
                    + Favorites.CELLX + " INTEGER,"
                    + Favorites.CELLY + " INTEGER,"
                    + Favorites.SPANX + " INTEGER,"
                    + Favorites.SPANY + " INTEGER,"
                    + Favorites.RANK + " INTEGER NOT NULL DEFAULT 0,"
                    + Favorites.ITEM_TYPE + " INTEGER,"
                    + Favorites.APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1,"
                    + Favorites.APPWIDGET_PROVIDER + " TEXT,"
                    + Favorites.PROFILE_ID + " INTEGER DEFAULT 0,"
                    + Favorites.ICON_PACKAGE + " TEXT,"
                    + Favorites.ICON_RESOURCE + " TEXT)");
            db.execSQL("CREATE TABLE " + WorkspaceScreens.TABLE_NAME + " ("
                    + WorkspaceScreens._ID + " INTEGER PRIMARY KEY,"
                    + WorkspaceScreens.SCREEN_RANK + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private long maxId(String table) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + table, null)) {
                // An empty table gives a null MAX, which maps to -1.
                return c.moveToNext() && !c.isNull(0) ? c.getLong(0) : -1;
            }
        }

        /**
         * Synchronized with the screen counter, so concurrent callers never receive the same id.
         * With no rows, the first call returns 0; if the largest stored id is 7, it returns 8.
         */
        public synchronized long generateNewItemId() {
            if (mMaxItemId < 0) {
                mMaxItemId = maxId(Favorites.TABLE_NAME);
            }
            return ++mMaxItemId;
        }

        public synchronized long generateNewScreenId() {
            if (mMaxScreenId < 0) {
                mMaxScreenId = maxId(WorkspaceScreens.TABLE_NAME);
            }
            return ++mMaxScreenId;
        }

        /**
         * Only raises the counter. If this runs before any screen id is generated, say with 3, the
         * counter is no longer negative and the next generateNewScreenId returns 4 without reading
         * the table.
         */
        public synchronized void updateMaxScreenId(long id) {
            if (id > mMaxScreenId) {
                mMaxScreenId = id;
            }
        }
    }
}

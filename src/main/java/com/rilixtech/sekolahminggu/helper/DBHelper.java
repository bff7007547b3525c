/*
 * Gives the app one shared handle on a SQLite database named SekolahMingguDb. It extends
 * SQLiteAssetHelper, a library helper that opens the database from a prebuilt file shipped with
 * the app. It also publishes the table and column names of the song, category, song-to-category
 * and bookmark tables as constants, together with matching CREATE TABLE strings. Callers get the
 * single instance through getInstance, which creates it lazily on the first call.
 */
package com.rilixtech.sekolahminggu.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

    // LogCat tag
    private static final String TAG = DBHelper.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "SekolahMinggu.db";

    // Table Names
    public static final String TABLE_SONG = "Song";
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final String TABLE_CATEGORY = "Category";
    public static final String TABLE_SONG_TO_CATEGORY = "SongToCategory";

    // Common column name
    public static final String KEY_ID = "Id";

    // Table Song - column names
    public static final String KEY_NUMBER = "Number";
    public static final String KEY_TITLE = "Title";
    public static final String KEY_BASE_NOTE = "BaseNote";
    public static final String KEY_LYRIC = "Lyric";

    // Table Category - column names
    public static final String KEY_NAME = "Name";

    // Table SongToCategory - column names
    public static final String KEY_SONG_ID = "SongId";
    public static final String KEY_CATEGORY_ID = "CategoryId";

    // Table Create Statements
    // Song table create statement
    private static final String CREATE_TABLE_SONG = "CREATE TABLE "
            + TABLE_SONG + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + KEY_NUMBER + " INTEGER NOT NULL, "
            + KEY_TITLE + " TEXT NOT NULL, "
            + KEY_BASE_NOTE + " TEXT, "
            + KEY_LYRIC + " TEXT NOT NULL "
            + ")";

    // Category table create statement
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE "
            + TABLE_CATEGORY + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + KEY_NUMBER + " TEXT NOT NULL, "
            + KEY_NAME + " TEXT NOT NULL "
            + ")";

    // Song To Category table create statement
    private static final String CREATE_TABLE_SONG_TO_CATEGORY = "CREATE TABLE "
            + TABLE_SONG_TO_CATEGORY + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + KEY_SONG_ID + " INTEGER NOT NULL, "
            + KEY_CATEGORY_ID + " INTEGER NOT NULL"
            + ")";

    // Bookmark table create statement
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE "
            + TABLE_BOOKMARK + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + KEY_SONG_ID + " INTEGER NOT NULL"
            + ")";

    SQLiteDatabase db;

    /**
     * The single instance shared by every caller of getInstance; it stays null until the first
     * call.
     */
    private static DBHelper sInstance;

    /**
     * Returns the same object on every call after the first, so all callers share one open helper.
     */
    public static DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored instead of the caller's context, so the long-lived
            // singleton does not keep an Activity alive.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DBHelper(Context context) {
        // A null cursor factory means the default cursors are used, and DATABASE_VERSION is the
        // version the helper compares against the version stored in the database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Left empty, so raising DATABASE_VERSION runs no migration code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

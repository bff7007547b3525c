/*
 * Writes and reads songs in the Song table, and joins through SongToCategory to list the songs of
 * one category, using DBHelper's shared database. Searches match a substring of the title or
 * number; the plain listing fills only id, number and title, while the category listing and the
 * single-song lookup fill every column. Lookups by number or by id take the first row and fall
 * back to 0 or an empty Song.
 */
package com.rilixtech.sekolahminggu.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongDataSource {

  private DBHelper dbHelper;
  private SQLiteDatabase database;
  /**
   * Shared by the query methods; each one assigns it, reads it and closes it before returning.
   */
  private Cursor mCursor;
  private String[] allColumns = {
      "Id",
      "Number",
      "Title", "BaseNote", "Lyric"
  };

  public SongDataSource(Context context) {
    dbHelper = DBHelper.getInstance(context);
    database = dbHelper.getWritableDatabase();
  }

  public long createSong(Song song) {
    ContentValues values = new ContentValues();
    values.put("Number", song.getNumber());
    values.put("Title", song.getTitle());
    values.put("BaseNote", song.getBaseNote());
    values.put("Lyric", song.getLyric());
    return database.insert("Song", null, values);
  }

  /**
   * Returns songs whose title or number contains searchKey; an empty key gives "%%" and so every
   * row with a non-null title or number. Only Id, Number and Title are copied, so BaseNote and
   * Lyric stay unset on these results.
   */
  public List<Song> getAllSong(String searchKey) {
    final List<Song> songs = new ArrayList<Song>();
    mCursor = database.query("Song", allColumns,
        "Title LIKE ? OR Number LIKE ?",
        new String[] { "%" + searchKey + "%", "%" + searchKey + "%" }, null, null, null);
    // looping through all rows and adding to list
    if (mCursor != null && mCursor.moveToFirst()) {
      while (!mCursor.isAfterLast()) {
        Song song = new Song();
        song.setId(mCursor.getInt(mCursor.getColumnIndex("Id")));
        song.setNumber(mCursor.getString(mCursor.getColumnIndex("Number")));
        song.setTitle(mCursor.getString(mCursor.getColumnIndex("Title")));
        songs.add(song);
        mCursor.moveToNext();
      }
    }
    if (mCursor != null) {
      mCursor.close();
    }
    return songs;
  }

  public List<Song> getAllSong(int categoryId, String searchKey) {
    final List<Song> songs = new ArrayList<Song>();
    // The join condition sits in the WHERE clause, so only songs linked to categoryId through
    // SongToCategory come back; categoryId is concatenated into the text while the two LIKE
    // patterns are bound as arguments. A song linked to the same category twice would appear
    // twice.
    String query = "SELECT " +
        "Song.Id, Song.Number, Song.Title, Song.BaseNote, Song.Lyric" +
        " FROM " +
        "Song" +
        " JOIN " +
        "SongToCategory" +
        " WHERE " +
        "Song.Id = SongToCategory.SongId" +
        " AND " +
        "SongToCategory.CategoryId = " + categoryId +
        " AND (" +
        "Song.Title LIKE ?" +
        " OR " +
        "Song.Number LIKE ?)";
    mCursor = database.rawQuery(query,
        new String[] { "%" + searchKey + "%", "%" + searchKey + "%" });
    // looping through all rows and adding to list
    if (mCursor != null && mCursor.moveToFirst()) {
      while (!mCursor.isAfterLast()) {
        Song song = new Song();
        // Columns selected as Song.Id and the like come back under their bare names, which is why
        // getColumnIndex("Id") finds them.
        song.setId(mCursor.getInt(mCursor.getColumnIndex("Id")));
        song.setNumber(mCursor.getString(mCursor.getColumnIndex("Number")));
        song.setTitle(mCursor.getString(mCursor.getColumnIndex("Title")));
        song.setBaseNote(mCursor.getString(mCursor.getColumnIndex("BaseNote")));
        song.setLyric(mCursor.getString(mCursor.getColumnIndex("Lyric")));
        songs.add(song);
        mCursor.moveToNext();
      }
    }
    if (mCursor != null) {
      mCursor.close();
    }
    return songs;
  }

  public int getSongId(int number) {
    // The number is written into the WHERE text; the first match's Id is returned, or 0 when no
    // song has that number.
    mCursor = database.query("Song", allColumns, "Number = " + number,
        null, null, null, null);

    int songId = 0;
    if (mCursor != null && mCursor.moveToFirst()) {
      songId = mCursor.getInt(mCursor.getColumnIndex("Id"));
    }
    if (mCursor != null) {
      mCursor.close();
    }
    return songId;
  }

  /**
   * Never returns null: when no row matches, a Song with nothing set is returned.
   */
  public Song getSong(int songId) {
    mCursor = database.query("Song", allColumns, "Id = " + songId,
        null, null, null, null);

    Song song = new Song();
    if (mCursor != null && mCursor.moveToFirst()) {
      song.setId(mCursor.getInt(mCursor.getColumnIndex("Id")));
      song.setNumber(mCursor.getString(mCursor.getColumnIndex("Number")));
      song.setTitle(mCursor.getString(mCursor.getColumnIndex("Title")));
      song.setBaseNote(mCursor.getString(mCursor.getColumnIndex("BaseNote")));
      song.setLyric(mCursor.getString(mCursor.getColumnIndex("Lyric")));
    }
    if (mCursor != null) {
      mCursor.close();
    }
    return song;
  }

  public int getTotalSong() {
    // Loads every song row only to count them through the cursor.
    Cursor c = database.query("Song", allColumns, null, null, null, null, null);
    int totalSong = 0;
    if (c != null) {
      totalSong = c.getCount();
      c.close();
    }
    return totalSong;
  }
}

/*
 * Stores and reads bookmarks, rows in the bookmark table that point at songs by SongId, through
 * the shared database from DBHelper. Inserts and deletes work on bookmark ids, the listing joins
 * each bookmark to its song to build BookmarkedSong objects, and the total counts bookmark rows.
 */
package com.rilixtech.sekolahminggu.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.model.Bookmark;
import com.rilixtech.sekolahminggu.model.BookmarkedSong;

import java.util.ArrayList;

public class BookmarkDataSource {

  private DBHelper dbHelper;
  private SQLiteDatabase database;
  private String selectQuery;
  private String[] allColumns = {
      "Id", "SongId"
  };
  /**
   * Cursor field used by getAllBookmarkedContent, which closes it before returning.
   */
  private Cursor c;

  public BookmarkDataSource(Context context) {
    dbHelper = DBHelper.getInstance(context);
    database = dbHelper.getWritableDatabase();
  }

  public long createBookmark(Bookmark bookmark) {
    ContentValues values = new ContentValues();
    values.put("SongId", bookmark.getSongId());
    return database.insert("bookmark", null, values);
  }

  public void deleteBookmark(Bookmark bookmark) {
    // The id is written into the WHERE text, so the call deletes the rows whose Id equals it and
    // deletes nothing when none does.
    database.delete("bookmark", "Id = " + bookmark.getId(),
        null);
  }

  public void deleteBookmark(long bookmarkId) {
    database.delete("bookmark", "Id = " + bookmarkId,
        null);
  }

  /**
   * Get all bookmarked Song
   */
  public ArrayList<BookmarkedSong> getAllBookmarkedContent() {
    ArrayList<BookmarkedSong> bookmarkedSongs = new ArrayList<BookmarkedSong>();
    // With the join condition in the WHERE clause, bookmarks whose SongId has no matching song are
    // left out; aliasing bookmark.Id as Id puts the bookmark id in the first column.
    selectQuery = "SELECT " +
        "bookmark.Id AS Id," +
        " Song.Id," +
        " Song.Number," +
        " Song.Title," +
        " Song.Lyric" +
        " FROM " +
        "bookmark" +
        " JOIN " +
        "Song" +
        " WHERE " +
        "bookmark.SongId" +
        " = " +
        "Song.Id";
    c = database.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (c != null && c.moveToFirst()) {
      while (!c.isAfterLast()) {
        BookmarkedSong bs = new BookmarkedSong();
        // Columns are read by position in SELECT order: 0 bookmark id, 1 song id, 2 number, 3
        // title.
        bs.setBookmarkId(c.getInt(0));
        bs.setSongId(c.getInt(1));
        bs.setNumber(c.getString(2));
        bs.setTitle(c.getString(3));
        bookmarkedSongs.add(bs);
        c.moveToNext();
      }
    }
    if (c != null) {
      c.close();
    }
    return bookmarkedSongs;
  }

  public int getTotalBookmark() {
    // Counts by fetching every bookmark row and reading the cursor's row count; the result stays 0
    // if no cursor comes back.
    Cursor c = database.query("bookmark", allColumns, null, null, null, null, null);
    int totalBookmark = 0;
    if (c != null) {
      totalBookmark = c.getCount();
      c.close();
    }
    return totalBookmark;
  }
}

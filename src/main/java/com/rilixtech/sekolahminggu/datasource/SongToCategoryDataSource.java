/*
 * Inserts links between songs and categories into the SongToCategory table, which the category
 * song listing joins on.
 */
package com.rilixtech.sekolahminggu.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.model.SongToCategory;

public class SongToCategoryDataSource {

  private DBHelper dbHelper;
  private SQLiteDatabase database;
  private String[] allColumns = {
      "Id", "SongId", "CategoryId"
  };

  public SongToCategoryDataSource(Context context) {
    dbHelper = DBHelper.getInstance(context);
    database = dbHelper.getWritableDatabase();
  }

  /**
   * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
   */
  public long createSongToCategory(SongToCategory cat2song) {
    ContentValues values = new ContentValues();
    values.put("SongId", cat2song.getSongId());
    values.put("CategoryId", cat2song.getCategoryId());
    return database.insert("SongToCategory", null, values);
  }
}

/*
 * Creates and looks up categories in the Category table through DBHelper's shared database.
 * Name-to-id and id-to-name lookups take the first matching row and fall back to 0 or an empty
 * string, the listing filters on number or name by substring, and the total counts every row.
 */
package com.rilixtech.sekolahminggu.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataSource {

  private DBHelper dbHelper;
  private SQLiteDatabase database;
  private String[] allColumns =
      { "Id", "Number", "Name" };

  public CategoryDataSource(Context context) {
    dbHelper = DBHelper.getInstance(context);
    database = dbHelper.getWritableDatabase();
  }

  public long createCategory(Category category) {
    ContentValues values = new ContentValues();
    values.put("Number", category.getNumber());
    values.put("Name", category.getName());
    return database.insert("Category", null, values);
  }

  /**
   * LIKE without added wildcards matches the whole name, case-insensitively for ASCII letters in
   * SQLite, though a % or _ inside the name acts as a wildcard; only the first matching row's Id
   * is returned, and 0 when nothing matches.
   */
  public int getCategoryId(String categoryName) {
    Cursor c =
        database.query("Category", allColumns, "Name LIKE ?",
            new String[] { categoryName }, null, null, null);
    int categoryId = 0;
    if (c != null && c.moveToFirst()) {
      categoryId = c.getInt(c.getColumnIndex("Id"));
    }
    if (c != null) {
      c.close();
    }
    return categoryId;
  }

  public String getCategoryTitle(int categoryId) {
    // The id is written into the WHERE text; when no row matches, the name stays an empty string.
    Cursor c =
        database.query("Category", allColumns, "Id =" + categoryId,
            null, null, null, null);
    String categoryName = "";
    if (c != null && c.moveToFirst()) {
      categoryName = c.getString(c.getColumnIndex("Name"));
    }
    if (c != null) {
      c.close();
    }
    return categoryName;
  }

  /**
   * Get list of Category
   */
  public List<Category> getAllCategory(String searchKey) {
    List<Category> cats = new ArrayList<Category>();
    // The search key is wrapped in % on both sides, so "ab" matches "cabin"; an empty key gives
    // "%%", which matches any non-null value, and a null key becomes the text "%null%" through
    // string concatenation.
    Cursor c = database.query("Category", allColumns,
        "Number LIKE ? OR Name LIKE ?",
        new String[] { "%" + searchKey + "%", "%" + searchKey + "%" }, null, null, null);
    // looping through all rows and adding to list
    if (c != null && c.moveToFirst()) {
      while (!c.isAfterLast()) {
        Category cat = new Category();
        cat.setId(c.getInt(c.getColumnIndex("Id")));
        cat.setNumber(c.getString(c.getColumnIndex("Number")));
        cat.setName(c.getString(c.getColumnIndex("Name")));
        cats.add(cat);
        c.moveToNext();
      }
    }
    if (c != null) {
      c.close();
    }
    return cats;
  }

  public int getTotalCategory() {
    // Loads every category row only to read the cursor's row count.
    Cursor c = database.query("Category", allColumns, null, null, null, null, null);
    int totalCategory = 0;
    if (c != null) {
      totalCategory = c.getCount();
      c.close();
    }
    return totalCategory;
  }
}

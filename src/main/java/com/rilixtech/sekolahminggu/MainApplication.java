/*
 * On application start, runs the data importer only when settings report first use and then
 * records that use, so later starts skip the import; afterwards it caches the category, song and
 * bookmark counts as strings in static fields.
 */
package com.rilixtech.sekolahminggu;

import android.app.Application;

import com.rilixtech.sekolahminggu.importer.SekolahMingguImporter;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;
import com.rilixtech.sekolahminggu.utility.SettingUtil;
import com.rilixtech.sekolahminggu.utility.SongUtil;

public class MainApplication extends Application {

  public static String CATEGORY_TOTAL = "";
  public static String SONG_TOTAL = "";
  public static String BOOKMARK_TOTAL = "";

  @Override public void onCreate() {
    super.onCreate();

    if (SettingUtil.isFirstTimeUse(this)) {
      SekolahMingguImporter.importData(this);
      SettingUtil.setFirstTimeUsage(this);
    }

    CATEGORY_TOTAL = String.valueOf(CategoryUtil.totalCategory(this));
    SONG_TOTAL = String.valueOf(SongUtil.totalSong(this));
    BOOKMARK_TOTAL = String.valueOf(BookmarkUtil.totalBookmarkedSong(this));
  }

  /**
   * Lets callers replace the cached bookmark count, which onCreate otherwise computes only once
   * per process.
   */
  public void setBookmarkTotal(int total) {
    BOOKMARK_TOTAL = String.valueOf(total);
  }
}

package com.rilixtech.sekolahminggu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;
import com.rilixtech.sekolahminggu.utility.SongUtil;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The database helper and the utilities keep static instances that would outlive a test and its
 * database; forget() drops them after each test.
 */
final class TestSupport {

  static void forget() throws Exception {
    DBHelper helper = (DBHelper) clear(DBHelper.class, "sInstance");
    if (helper != null) {
      helper.close();
    }
    clear(SongUtil.class, "songDS");
    clear(CategoryUtil.class, "categoryDS");
    clear(BookmarkUtil.class, "bookmarkDS");
  }

  private static Object clear(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    Object old = field.get(null);
    field.set(null, null);
    return old;
  }

  /** Loaders run on real threads: idle the main looper until the condition holds. */
  static void await(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}

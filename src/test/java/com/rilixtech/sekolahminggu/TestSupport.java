package com.rilixtech.sekolahminggu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.rilixtech.sekolahminggu.helper.DBHelper;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;
import com.rilixtech.sekolahminggu.utility.SongUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The database helper, the utilities and the animations keep static instances that would outlive
 * a test; forget() drops them after each test.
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
    // nineoldandroids keeps its frame handler, bound to this test's looper, in a thread local
    ValueAnimator.clearAllAnimations();
    Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
    handler.setAccessible(true);
    ((ThreadLocal<?>) handler.get(null)).remove();
  }

  private static Object clear(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    Object old = field.get(null);
    field.set(null, null);
    return old;
  }

  /**
   * Loaders run on real threads and the undo countdown reads the wall clock: the main looper's
   * clock goes on with it until the condition holds.
   */
  static void await(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
  }

  /** The texts that a screen shows: shown text views, and every entry of a spinner. */
  static List<String> texts(View view) {
    List<String> texts = new ArrayList<String>();
    if (view.getVisibility() != View.VISIBLE) {
      return texts;
    }
    if (view instanceof Spinner) {
      AdapterView<?> spinner = (AdapterView<?>) view;
      for (int i = 0; i < spinner.getCount(); i++) {
        texts.add(String.valueOf(spinner.getItemAtPosition(i)));
      }
    } else if (view instanceof TextView && ((TextView) view).length() > 0) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }
}

/*
 * Robolectric tests that open the settings screen from MainActivity's menu, change preferences
 * through each preference's own listeners, and check the effects on the song view's background,
 * the activities' themes, the keep-screen-on flag and the stored defaults. setUp starts
 * MainActivity, clicks its settings item and builds SettingsActivity from the intent that click
 * started, so every test has both activities. Both activities and the tests share the default
 * SharedPreferences. tearDown destroys both activities, then TestSupport.forget drops the static
 * helpers they left behind.
 */
package com.rilixtech.sekolahminggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.rilixtech.sekolahminggu.utility.SettingUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screen, and the song view and screen that follow it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * The application's default preferences, the store the settings screen writes, so tests can seed
   * values before acting and read them afterwards.
   */
  private final SharedPreferences prefs =
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  private ActivityController<MainActivity> main;
  private ActivityController<SettingsActivity> settings;

  @Before public void setUp() {
    main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(main.get()).clickMenuItem(R.id.main_action_settings);
    // Robolectric only records the started intent, so the settings activity has to be built from
    // it by hand.
    Intent started = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
  }

  @After public void tearDown() throws Exception {
    settings.destroy();
    main.destroy();
    TestSupport.forget();
  }

  private Preference preference(String key) {
    return settings.get().findPreference(key);
  }

  /** As the list's dialog does when an entry is picked. */
  private void choose(String key, String value) {
    ListPreference list = (ListPreference) preference(key);
    Preference.OnPreferenceChangeListener listener = list.getOnPreferenceChangeListener();
    if (listener == null || listener.onPreferenceChange(list, value)) {
      list.setValue(value);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The song list fills from a loader on another thread, so this waits until it has rows, clicks
   * the first one and runs the looper until the song view is shown, then returns that view's
   * background.
   */
  private ImageView songBackground() throws Exception {
    final ListView list = (ListView) main.get().findViewById(R.id.fragment_song_list_list);
    TestSupport.await(() -> list.getCount() > 0);
    list.performItemClick(list.getChildAt(0), 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    return (ImageView) main.get().findViewById(R.id.song_background);
  }

  @Test public void chosenColourIsTheSongViewsBackground() throws Exception {
    // The list stores its values as strings, and the song view's ColorDrawable must carry the same
    // number parsed as an int.
    choose(SettingUtil.BACKGROUND_COLOR_KEY, "-2232577");
    assertEquals(-2232577, ((ColorDrawable) songBackground().getBackground()).getColor());
  }

  @Test public void pickedImageIsTheSongViewsBackgroundWithItsScaleType() throws Exception {
    // A real 4x4 PNG is written so the song view has a file it can decode.
    File file = new File(settings.get().getFilesDir(), "bg.png");
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
    preference(SettingUtil.BACKGROUND_IMAGE_KEY).getOnPreferenceClickListener()
        .onPreferenceClick(preference(SettingUtil.BACKGROUND_IMAGE_KEY));
    // The image preference must start a picker for any image type, and the test answers it with a
    // file URI as the picked result.
    Intent pick = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    assertEquals("image/*", pick.getType());
    shadowOf(settings.get()).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(file)));
    // What is stored is the file's path, not the URI.
    assertEquals(file.getPath(), prefs.getString(SettingUtil.BACKGROUND_IMAGE_KEY, ""));

    ((android.preference.CheckBoxPreference) preference(SettingUtil.USE_COLOR_KEY)).setChecked(false);
    // The colour option is switched off first so the image is used, and value "4" must give
    // FIT_XY.
    choose(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, "4");
    ImageView background = songBackground();
    assertNotNull(background.getDrawable());
    assertEquals(ImageView.ScaleType.FIT_XY, background.getScaleType());
  }

  /**
   * "8" lies outside the scale choices, and the view starts at FIT_END so the test proves
   * CENTER_CROP is set rather than left over.
   */
  @Test public void scaleTypeOutOfRangeFallsBackToCenterCrop() {
    prefs.edit().putBoolean(SettingUtil.USE_COLOR_KEY, false)
        .putString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, "8").commit();
    ImageView view = new ImageView(settings.get());
    view.setScaleType(ImageView.ScaleType.FIT_END);
    SettingUtil.setBackground(settings.get(), view);
    assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
  }

  /**
   * Main is stopped first, so only the settings screen is recreated at once; main must pick up the
   * new theme, "0" giving Theme_Holo, when it restarts.
   */
  @Test public void themeChangeRecreatesSettingsAndLaterMainActivity() {
    main.pause().stop();
    choose(SettingUtil.THEME_KEY, "0");
    assertEquals(android.R.style.Theme_Holo, settings.get().getThemeResId());

    main.restart();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(android.R.style.Theme_Holo, main.get().getThemeResId());
  }

  private boolean screenKeptOn() {
    return (main.get().getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
  }

  /**
   * The flag is set while main is resumed and cleared once it stops, and it is added by hand
   * before the restart, so the restart must clear it when the setting is off, not merely leave it
   * unset.
   */
  @Test public void screenIsKeptOnWhileShownOnlyWhenTheSettingIsOn() {
    assertTrue(screenKeptOn());
    main.pause().stop();
    assertFalse(screenKeptOn());

    ((android.preference.CheckBoxPreference) preference(SettingUtil.SCREEN_DEVICE_KEY)).setChecked(false);
    main.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    main.restart();
    assertFalse(screenKeptOn());
  }

  @Test public void resetStoresTheDefaults() {
    // Every key gets a value that differs from its default, so each assertion below shows that the
    // reset wrote that key.
    prefs.edit().putString(SettingUtil.THEME_KEY, "1").putBoolean(SettingUtil.USE_COLOR_KEY, false)
        .putInt(SettingUtil.BACKGROUND_COLOR_KEY, 5).putBoolean(SettingUtil.USE_IMAGE_KEY, true)
        .putString(SettingUtil.BACKGROUND_IMAGE_KEY, "/a.png")
        .putString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, "3")
        .putBoolean(SettingUtil.ENABLE_UTILITY_KEY, true).commit();
    preference(SettingUtil.RESET_SETTING_KEY).getOnPreferenceClickListener()
        .onPreferenceClick(preference(SettingUtil.RESET_SETTING_KEY));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("2", prefs.getString(SettingUtil.THEME_KEY, null));
    assertTrue(prefs.getBoolean(SettingUtil.USE_COLOR_KEY, false));
    assertEquals(-1, prefs.getInt(SettingUtil.BACKGROUND_COLOR_KEY, 0));
    assertFalse(prefs.getBoolean(SettingUtil.USE_IMAGE_KEY, true));
    assertEquals("", prefs.getString(SettingUtil.BACKGROUND_IMAGE_KEY, null));
    assertEquals("0", prefs.getString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, null));
    assertFalse(prefs.getBoolean(SettingUtil.ENABLE_UTILITY_KEY, true));
    // The reset also recreates the settings screen with the theme that stored value "2" maps to.
    assertEquals(android.R.style.Theme_Holo_Light_DarkActionBar, settings.get().getThemeResId());
  }
}

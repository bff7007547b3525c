/*
 * Shows the settings declared in R.xml.settings and adds behaviour where storing the value alone
 * is not enough. Changing the theme reapplies it. The background colour is stored a second time as
 * an int. The background image is chosen through a content picker and stored as a file path. Reset
 * hands over to SettingUtil.
 */
package com.rilixtech.sekolahminggu;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.rilixtech.sekolahminggu.utility.FileUtil;
import com.rilixtech.sekolahminggu.utility.SettingUtil;
import com.rilixtech.sekolahminggu.utility.ThemeUtils;

/**
 * Writes the preferences that SettingUtil reads.
 */
public class SettingsActivity extends PreferenceActivity {

  /**
   * Request code that onActivityResult matches to recognise the image pick.
   */
  private static final int PICK_IMAGE = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, while there is no decor view yet, so the stored theme is set and
    // not recreated.
    ThemeUtils.applyTheme(this);
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings);

    findPreference(SettingUtil.THEME_KEY).setOnPreferenceChangeListener(
        new Preference.OnPreferenceChangeListener() {
          @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
            // the activity is recreated after the new value is stored
            ThemeUtils.applyTheme(SettingsActivity.this);
            // Returning true lets the preference store the new value.
            return true;
          }
        });

    // setColorBackground reads an int, which a list preference can't store
    findPreference(SettingUtil.BACKGROUND_COLOR_KEY).setOnPreferenceChangeListener(
        new Preference.OnPreferenceChangeListener() {
          @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Integer.parseInt needs the list's entry values to be decimal digits; any other value
            // throws NumberFormatException.
            PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit()
                .putInt(SettingUtil.BACKGROUND_COLOR_KEY, Integer.parseInt((String) newValue))
                .commit();
            return true;
          }
        });

    findPreference(SettingUtil.BACKGROUND_IMAGE_KEY).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          @Override public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
            return true;
          }
        });

    findPreference(SettingUtil.RESET_SETTING_KEY).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          @Override public boolean onPreferenceClick(Preference preference) {
            // Returning true marks the click as handled.
            SettingUtil.resetSetting(SettingsActivity.this);
            return true;
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick or another request code stores nothing; on success the content URI string
    // is turned into a file path before it is stored.
    if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
      PreferenceManager.getDefaultSharedPreferences(this).edit()
          .putString(SettingUtil.BACKGROUND_IMAGE_KEY,
              FileUtil.uriToFilePath(this, data.getDataString()))
          .commit();
    }
  }
}

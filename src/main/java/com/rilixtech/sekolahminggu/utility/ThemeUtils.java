package com.rilixtech.sekolahminggu.utility;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/*
 * Helper for Theme
 */

public class ThemeUtils {

    /**
     * Indexed by the string stored under SettingUtil.THEME_KEY; "2" is the manifest's theme.
     */
    private static final int[] THEMES = {
            android.R.style.Theme_Holo,
            android.R.style.Theme_Holo_Light,
            android.R.style.Theme_Holo_Light_DarkActionBar
    };

    /**
     * Before setContentView this sets the stored theme; an activity already shown is recreated,
     * so that its onCreate sets it.
     */
    public static void applyTheme(Activity activity) {
        if (activity.getWindow().peekDecorView() != null) {
            activity.recreate();
            return;
        }

        activity.setTheme(THEMES[Integer.parseInt(storedTheme(activity))]);
    }

    public static String storedTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SettingUtil.THEME_KEY, "2");
    }
}

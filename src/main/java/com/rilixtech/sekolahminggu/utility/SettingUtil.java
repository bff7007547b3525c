/*
 * Reads and writes the app's default SharedPreferences for display and first-run settings. It
 * applies either a background color or a background image with a chosen scale type to an
 * ImageView, resets the display settings to defaults and reapplies the theme, and turns the
 * keep-screen-on window flag on or off. Every method first re-fetches the preferences into the
 * shared static field, so each one works on the preferences of the context it was given. The
 * tutorial checks read a flag and clear it in the same call.
 */
package com.rilixtech.sekolahminggu.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;

/*
 * Helper for Setting
 */

public class SettingUtil {

    public static final String USE_COLOR_KEY = "useColorPref";
    public static final String BACKGROUND_COLOR_KEY = "bgColorPref";
    public static final String USE_IMAGE_KEY = "useImagePref";
    public static final String BACKGROUND_IMAGE_KEY = "bgImagePref";
    public static final String IMAGE_BACKGROUND_SCALE_KEY = "imageScaleTypePref";
    public static final String THEME_KEY = "themePref";
    public static final String ENABLE_UTILITY_KEY = "enableUtilityPref";
    public static final String SCREEN_DEVICE_KEY = "screenDevicePref";
    public static final String RESET_SETTING_KEY = "resetSettingPref";
    public static final String IS_FIRST_TIME_USAGE = "isFirstTimeUsage";
    public static final String IS_FIRST_TIME_TUTORIAL = "isFirstTimeTutorial";
    public static final String IS_FIRST_TIME_TUTORIAL_CONTENT = "isFirstTimeTutorialSong";

    /**
     * Reassigned at the start of every method, so no method depends on another one having run
     * first.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Integer codes for the scale types. The preference stores them as strings, which
     * setImageBackground parses, and 0 is used when nothing is saved.
     */
    private static final int CENTER_CROP_SCALE = 0; // default value
    private static final int CENTER_INSIDE_SCALE = 1;
    private static final int CENTER_SCALE = 2;
    private static final int MATRIX_SCALE = 3;
    private static final int FIT_XY_SCALE = 4;
    private static final int FIT_START_SCALE = 5;
    private static final int FIT_CENTER_SCALE = 6;
    private static final int FIT_END_SCALE = 7;

    /*
     * set background color or image
     */
    public static void setBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Defaults to true, so a color background is used until the user saves a preference.
        boolean useColor = mSharedPreferences.getBoolean(USE_COLOR_KEY, true);

        if (useColor) {
            setColorBackground(context, imageBackground);
        } else {
            setImageBackground(context, imageBackground);
        }
    }

    private static void setImageBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // With no saved path the empty string is passed to the decoder. The file open fails, null
        // comes back, and the view is left with no image.
        String path = mSharedPreferences.getString(BACKGROUND_IMAGE_KEY, "");
        imageBackground.setImageBitmap(FileUtil.imageFilePathToBitmap(context, path));

        // set scale type
        int scaleType = Integer.parseInt(mSharedPreferences.getString(IMAGE_BACKGROUND_SCALE_KEY,
                String.valueOf(CENTER_CROP_SCALE)));

        // Codes 0 to 7 map to ImageView scale types. A non-numeric stored string would already
        // have thrown in parseInt above.
        switch (scaleType) {
            case CENTER_CROP_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CENTER_INSIDE_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case CENTER_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case MATRIX_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case FIT_XY_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case FIT_START_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case FIT_CENTER_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case FIT_END_SCALE:
                imageBackground.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            // Any other number, for example 9, falls back to CENTER_CROP like the default.
            default:
                imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    private static void setColorBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // set color
        int color = mSharedPreferences.getInt(BACKGROUND_COLOR_KEY, Color.WHITE);
        // The color defaults to white when none is saved.
        imageBackground.setBackgroundColor(color);
    }

    /*
     * Reset related setting
     */
    public static void resetSetting(Activity activity) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // commit writes the values synchronously, so they are stored before the theme is reapplied
        // below. The theme value is stored as the string "2", and the scale type as "0", the
        // CENTER_CROP code.
        mSharedPreferences.edit()
                .putString(THEME_KEY, String.valueOf(2)) // default theme
                .putBoolean(USE_COLOR_KEY, true) // use color
                .putInt(BACKGROUND_COLOR_KEY, Color.WHITE) // set white color default
                .putBoolean(USE_IMAGE_KEY, false) // don't use image
                .putString(BACKGROUND_IMAGE_KEY, "") // erase image bg path
                .putString(IMAGE_BACKGROUND_SCALE_KEY, "0") // set scale type to default
                .putBoolean(ENABLE_UTILITY_KEY, false) // disable utility buttons
                .commit();

        // reset theme
        ThemeUtils.applyTheme(activity);
    }

    /*
     * Keep screen on
     * @inStartActivity param: make a sign if method executed from onStart method or onStop.
     * if true mean from onStart, if false from onStop
     */
    public static void keepScreenOn(Activity activity, boolean inStartActivity) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Defaults to true, so the screen stays on unless the user turns the setting off.
        boolean isTurnOn = mSharedPreferences.getBoolean(SCREEN_DEVICE_KEY, true);

        // With the setting on, the flag is added at start and cleared at stop. With it off, the
        // flag is cleared at start and nothing happens at stop.
        if (isTurnOn) {
            if (inStartActivity) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (inStartActivity) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    private static boolean firstTimeUsage(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // True until setFirstTimeUsage stores false.
        return mSharedPreferences.getBoolean(IS_FIRST_TIME_USAGE, true);
    }

    public static void setFirstTimeUsage(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        mSharedPreferences.edit()
                .putBoolean(IS_FIRST_TIME_USAGE, false)
                .commit();
    }

    /**
     * Unlike the tutorial checks, this only reads the flag and leaves clearing it to
     * setFirstTimeUsage.
     */
    public static boolean isFirstTimeUse(Context context) {
        return firstTimeUsage(context);
    }

    private static boolean firstTimeTutorial(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return mSharedPreferences.getBoolean(IS_FIRST_TIME_TUTORIAL, true);
    }

    private static void setFirstTimeTutorial(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        mSharedPreferences.edit()
                .putBoolean(IS_FIRST_TIME_TUTORIAL, false)
                .commit();
    }

    /**
     * Reads and clears the flag in one call, so it returns true only the first time it is ever
     * called and false after that.
     */
    public static boolean isFirstTimeTutorial(Context context) {
        if (firstTimeTutorial(context)) {
            setFirstTimeTutorial(context);
            return true;
        }

        return false;
    }

    private static boolean firstTimeTutorialSong(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return mSharedPreferences.getBoolean(IS_FIRST_TIME_TUTORIAL_CONTENT, true);
    }

    private static void setFirstTimeTutorialContent(Context context) {
        // get settings
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        mSharedPreferences.edit()
                .putBoolean(IS_FIRST_TIME_TUTORIAL_CONTENT, false)
                .commit();
    }

    /**
     * Same read-and-clear pattern for the song tutorial flag, stored under the key
     * isFirstTimeTutorialSong.
     */
    public static boolean isFirstTimeTutorialSong(Context context) {
        if (firstTimeTutorialSong(context)) {
            setFirstTimeTutorialContent(context);
            return true;
        }

        return false;
    }
}

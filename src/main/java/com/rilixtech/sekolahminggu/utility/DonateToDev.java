/*
 * Counts app launches and remembers the first launch time in a private SharedPreferences file
 * named DonateToDev. Each construction counts as one launch, reloads the stored values into static
 * fields, and then decides whether to ask for the donate dialog. The request is a
 * ShowDonateDialogEvent posted on the default EventBus, sent once the launch count reaches
 * LAUNCH_TIMES or INSTALL_DAYS have passed since install. Right after posting, the opt-out flag is
 * stored, so the event is never posted again.
 */
package com.rilixtech.sekolahminggu.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rilixtech.sekolahminggu.bus.ShowDonateDialogEvent;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * Donate to Developer
 * Requests the donate dialog once, after enough launches or installed days.
 */
public class DonateToDev {

    /**
     * When false, log() prints nothing.
     */
    public static final boolean DEBUG = false;

    private static final String TAG = DonateToDev.class.getSimpleName();

    private static final String KEY_INSTALL_DATE = "sta_install_date";
    private static final String KEY_LAUNCH_TIMES = "sta_launch_times";
    private static final String KEY_OPT_OUT = "sta_opt_out";
    private static final String PREF_NAME = "DonateToDev";

    /**
     * Static copies of the stored values. showDialog overwrites them on each construction before
     * shouldShowDonateToDevDialog reads them.
     */
    private static Date mInstallDate = new Date();
    private static int mLaunchTimes = 0;
    private static boolean mOptOut = false;

    public static final int INSTALL_DAYS = 3; // days count
    public static final int LAUNCH_TIMES = 10; // launch times count

    /**
     * All the work happens in the constructor, so every instance created adds one launch.
     */
    public DonateToDev(Context context) {
        showDialog(context);
    }

    public static DonateToDev initDialog(Context context) {
        return new DonateToDev(context);
    }

    /*
     * Private method
     */

    private void showDialog(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // initial
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0L) {
            // Runs only while no install date has been stored yet, that is, on the first launch.
            Date now = new Date();

            // set installed date
            editor.putLong(KEY_INSTALL_DATE, now.getTime());

            log("First install: " + now.toString());
        }

        // increment launch times
        int launchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        // The stored count defaults to 0, so the first launch saves 1.
        launchTimes++;

        // save launch times
        editor.putInt(KEY_LAUNCH_TIMES, launchTimes);
        log("Launch times; " + launchTimes);

        // Committing before the values are read back below lets pref return the new install date
        // and count. Without it, the first launch would read an install date of 0.
        editor.commit();

        // On the first launch this reads back the time just stored, not the epoch.
        mInstallDate = new Date(pref.getLong(KEY_INSTALL_DATE, 0));
        mLaunchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = pref.getBoolean(KEY_OPT_OUT, false);

        printStatus(context);

        showDonationToDevIfNeeded(context);
    }

    private void showDonationToDevIfNeeded(Context context) {
        if (shouldShowDonateToDevDialog()) {
            // send message to donation activity
            EventBus.getDefault().post(new ShowDonateDialogEvent());
            // Stored right after posting, so later launches see mOptOut as true and skip the
            // check.
            setOptOut(context, true);
        }
    }

    private static boolean shouldShowDonateToDevDialog() {
        boolean result = false;

        // show only if they didn't opt to not show it again
        if (!mOptOut) {

            // show if lunch is exceeding LAUNCH TIMES
            if (mLaunchTimes >= LAUNCH_TIMES) {
                result = true;
            } else {
                // check for exceeding installed days
                long threshold = INSTALL_DAYS * 24 * 60 * 60 * 1000L; // milisecond (3 days to milisecond)

                // Elapsed time since install, compared in milliseconds. It qualifies from exactly
                // 3 days after the first launch.
                if ((new Date()).getTime() - mInstallDate.getTime() >= threshold) {
                    result = true;
                }
            }
        }

        return result;
    }

    private void setOptOut(Context context, boolean optOut) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // save optOut value
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.commit();
    }

    private void printStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        log("*** DonateToDev Status ***");
        log("Install Date: " + new Date(pref.getLong(KEY_INSTALL_DATE, 0)));
        log("Launch Times: " + pref.getInt(KEY_LAUNCH_TIMES, 0));
        log("Opt out: " + pref.getBoolean(KEY_OPT_OUT, false));
    }

    private void log(String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }
}

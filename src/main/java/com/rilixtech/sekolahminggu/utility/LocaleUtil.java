package com.rilixtech.sekolahminggu.utility;

import android.content.Context;

public class LocaleUtil {

    /**
     * The app's current locale as Locale.toString(), for example "in_ID" for Indonesian.
     */
    public static String globalLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }
}

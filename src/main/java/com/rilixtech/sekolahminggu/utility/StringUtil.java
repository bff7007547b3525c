/*
 * Treats a null CharSequence the same as one of length zero.
 */
package com.rilixtech.sekolahminggu.utility;

public class StringUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}

/*
 * Converts display units and builds a Spannable from tab-separated song text, showing lines marked
 * NOTATION in a notation font. The first pass filters the lines and records where the marked lines
 * land in the output. The second pass re-splits that output, sums line lengths to find each marked
 * line's offsets, and spans it.
 */
package com.rilixtech.sekolahminggu.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;

import com.rilixtech.sekolahminggu.view.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class TextUtil {

    private static final String TAG = TextUtil.class.getSimpleName();
    private static final String KEY_NOTATION = "NOTATION";
    private static final int COLUMN_NOTATION = 1;

    public static float pxToDp(float px, Context activity) {
        Resources r = activity.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // densityDpi over the 160 dpi baseline gives the scale, so 100 px at 320 dpi is 100 / 2 =
        // 50 dp.
        return px / (metrics.densityDpi / 160f);
    }

    public static float pixelsToSp(Context context, Float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font-size setting, unlike densityDpi above.
        return px / scaledDensity;
    }

    public static Spannable getSpannabledText(Context context, String text) {
        List<Integer> lineNumber = new ArrayList<>();
        final String newLine = "\n";
        String output = "";
        List<String> words = new ArrayList<>();

        String[] wordsLine = text.split(newLine);
        // Get line number
        for(int indexLine = 0; indexLine < wordsLine.length; indexLine++) {
            String[] temp = wordsLine[indexLine].split("\t");

            words.clear();
            for(String str : temp) {
                words.add(str);
            }

            // A tabbed line is kept only if column 1 is NOTATION, and then only column 0 is kept;
            // other tabbed lines are dropped, while untabbed lines pass whole.
            if(words.size() >= 2 ) {
                if (words.get(COLUMN_NOTATION).equals(KEY_NOTATION)) {
                    // the line's index in the output, which lacks the dropped lines
                    lineNumber.add(output.split(newLine, -1).length - 1);
                    output += words.get(0).concat(newLine);
                }
            } else {
                output += wordsLine[indexLine].concat(newLine);
            }
        }

        // Re-split the output, which no longer contains the notation markers
        wordsLine = output.split(newLine);

        // The font is loaded from assets on every call.
        Typeface parnumation = Typeface.createFromAsset(context.getAssets(), "fonts/parnumation_3.ttf");
        Spannable spannable = new SpannableString(output);
        Log.d(TAG, output);
        for(int indexLine = 0; indexLine < wordsLine.length; indexLine++) {
            if(lineNumber.contains(indexLine)) {
                // Get text before
                int lengthTextBefore = 0;
                // Each earlier line adds its length plus one for its newline; after lines "ab" and
                // "c", a marked third line starts at 3 + 2 = 5.
                for(int temp = 0; temp < indexLine; temp++) {
                    lengthTextBefore += wordsLine[temp].length() + newLine.length();
                }

                // Set span typeface
                int spannedTextLength =  lengthTextBefore + wordsLine[indexLine].length();
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the notation
                // font.
                spannable.setSpan(new CustomTypefaceSpan("parnumation", parnumation), lengthTextBefore, spannedTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Log.d(TAG, "Spanned = " + wordsLine[indexLine]);
            }
        }

        return spannable;
    }


}

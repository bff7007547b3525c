/*
 * Turns an image URI string into a file path and decodes an image file into a Bitmap. A content
 * URI is resolved by querying the MediaStore data column, while a file URI gives its path
 * directly. The decoder returns null when the file cannot be opened.
 */
package com.rilixtech.sekolahminggu.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

/*
 * Helper for File
 */

public class FileUtil {

    private static final String TAG = "FileUtil";

    /*
     * get file path from content or file uri
     */
    public static String uriToFilePath(Context context, String contentUri) {
        // Stays null for a content URI with no matching row and for any scheme other than content
        // or file.
        String path = null;

        if (Uri.parse(contentUri).getScheme().equals("content")) {
            // get uri real
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the MediaStore data column is requested, and only the first row is read.
            Cursor cursor = context.getContentResolver().query(Uri.parse(contentUri), projection, null, null, null);

            if (cursor != null) {
                int iColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(iColumn);
                }
                cursor.close();
            }
        }

        // A file URI needs no query, and its path component is returned as is.
        if (Uri.parse(contentUri).getScheme().equals("file")) {
            return Uri.parse(contentUri).getPath();
        }

        return path;
    }

    public static Bitmap imageFilePathToBitmap(Context context, String filePath) {
        final Bitmap bmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Try-with-resources closes the file stream whether or not decoding succeeds.
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            // decodeStream returns null when the data is not a decodable image, so callers can get
            // null without an exception.
            bmp = BitmapFactory.decodeStream(inputStream, null, null);
        } catch (IOException ioException) {
            // A missing or unreadable file, including an empty path, raises an IOException
            // subclass and yields null.
            Log.w(TAG, ioException.getMessage());
            return null;
        }
        return bmp;
    }
}

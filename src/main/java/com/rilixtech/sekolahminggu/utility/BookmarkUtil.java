package com.rilixtech.sekolahminggu.utility;

import android.content.Context;

import com.rilixtech.sekolahminggu.datasource.BookmarkDataSource;
import com.rilixtech.sekolahminggu.model.Bookmark;
import com.rilixtech.sekolahminggu.model.BookmarkedSong;

import java.util.ArrayList;

/*
 * Helper for Bookmark
 */

public class BookmarkUtil {

    /**
     * Created from the first context passed in and reused after that; later contexts are ignored.
     */
    private static BookmarkDataSource bookmarkDS = null;

    /*
     * Remove Bookmark Song
     */
    public static void removeBookmark(Context context, int bookmarkId) {
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }

        bookmarkDS.deleteBookmark(bookmarkId);
    }

    /*
     * Add song to bookmark
     */
    public static boolean bookmarkSong(Context context, int songId) {
        Bookmark bookmark = new Bookmark();

        // check bookmarkDS
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }

        // add song to bookmark
        bookmark.setSongId(songId);
        bookmarkDS.createBookmark(bookmark);

        return true;
    }

    /*
     * Get all Bookmarked Song
     */
    public static ArrayList<BookmarkedSong> allBookmarkedSong(Context context) {
        // make bookmarkDS ready
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }

        // return all bookmarked song
        return bookmarkDS.getAllBookmarkedContent();
    }

    /*
     * Get total bookmarked Song
     */
    public static int totalBookmarkedSong(Context context) {
        // make bookmarkDS ready
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }

        return bookmarkDS.getTotalBookmark();
    }
}

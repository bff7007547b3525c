/*
 * Lazily creates one shared SongDataSource on the first call of any method, using that call's
 * Context, and sends every song query through it. Later calls reuse that instance and ignore their
 * own Context argument.
 */
package com.rilixtech.sekolahminggu.utility;

import android.content.Context;

import com.rilixtech.sekolahminggu.datasource.SongDataSource;
import com.rilixtech.sekolahminggu.model.Song;

import java.util.List;

public class SongUtil {

    /**
     * Shared by all four methods; it stays null until the first call of any of them.
     */
    private static SongDataSource songDS = null;

    public static List<Song> allSong(Context context, String titleSearch) {
        if (songDS == null) {
            songDS = new SongDataSource(context);
        }

        return songDS.getAllSong(titleSearch);
    }

    public static List<Song> allSong(Context context, int categoryId, String titleSearch) {
        if (songDS == null) {
            songDS = new SongDataSource(context);
        }

        return songDS.getAllSong(categoryId, titleSearch);
    }

    public static Song songData(Context context, int songId) {
        if (songDS == null) {
            songDS = new SongDataSource(context);
        }

        return songDS.getSong(songId);
    }

    public static int totalSong(Context context) {
        if (songDS == null) {
            songDS = new SongDataSource(context);
        }

        return songDS.getTotalSong();
    }

}

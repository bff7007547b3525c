/*
 * Fills the database from two tab-separated raw text resources: songs first, then categories and
 * their song links. importData must keep that order, because each SONG row in the category file
 * finds its song id by song number in rows the song import has already written. The song file is a
 * stream of TITLE header rows, each followed by lyric lines. The category file interleaves
 * CATEGORY rows, which set the current category id, with SONG rows, which link a song to that id.
 * Both methods reuse the static reader fields, log lines they cannot parse and keep going, and
 * stop reading at the first I/O error.
 */
package com.rilixtech.sekolahminggu.importer;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.datasource.CategoryDataSource;
import com.rilixtech.sekolahminggu.datasource.SongDataSource;
import com.rilixtech.sekolahminggu.datasource.SongToCategoryDataSource;
import com.rilixtech.sekolahminggu.model.Category;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.model.SongToCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SekolahMingguImporter {

    private static final String TAG = "PujiSyukurImporter";

    // import file key
    public static final String KEY_SONG = "SONG";
    /**
     * Row keys are compared with equals, so they are case-sensitive and must match the first
     * column exactly.
     */
    private static final String KEY_CATEGORY = "CATEGORY";
    private static final String KEY_TITLE = "TITLE";

    // import column
    private static final int COLUMN_KEY = 0; // song, category, title
    /**
     * Column positions in a TITLE row of the song file: key, title, song number.
     */
    public static final int COLUMN_TITLE = 1; // song title
    public static final int COLUMN_NUMBER = 2; // song number

    public static final int COLUMN_CATEGORY_NAME = 1; // category name
    /**
     * This and COLUMN_CATEGORY_SONG_NUMBER share index 2. In a CATEGORY row the third column is
     * the category's number, and in a SONG row it is the song number.
     */
    public static final int COLUMN_CATEGORY_NUMBER = 2; // category's first song
    public static final int COLUMN_CATEGORY_SONG_NUMBER = 2; // song number

    /**
     * These static fields are reassigned at the start of each import method, so the two imports
     * must not run at the same time.
     */
    private static Resources res = null;
    private static InputStream inputStream;
    private static InputStreamReader inputStreamReader;
    private static LineNumberReader lineNumberReader;

    /**
     * import Song and Category
     *
     * @param context
     */
    public static void importData(Context context) {
        // import song
        importSong(context);

        // import category
        importCategory(context);
    }

    /**
     * import category
     *
     * @param context
     */
    private static void importCategory(Context context) {
        Log.d(TAG, "Import category");

        res = context.getResources();
        // Reads the raw resource R.raw.category. The stream is closed when the try-with-resources
        // reader below is closed.
        inputStream = res.openRawResource(R.raw.category);

        try {
            // Naming the charset as a string is what makes UnsupportedEncodingException possible,
            // hence the outer catch.
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            lineNumberReader = new LineNumberReader(inputStreamReader);

            // closing the reader closes the raw resource stream under it
            try (LineNumberReader reader = lineNumberReader) {
                // Counts lines only for the log messages, so a bad row can be found in the file.
                int lineCounter = 0;

                // Each data source is created once here and reused for every row.
                CategoryDataSource catDS = new CategoryDataSource(context);
                SongDataSource songDS = new SongDataSource(context);
                SongToCategoryDataSource song2catDS = new SongToCategoryDataSource(context);

                // The first CATEGORY row skips the name lookup and is inserted directly.
                boolean isFirstCategory = true;
                String line;
                // Stays 0 until a CATEGORY row is read, so SONG rows that come before any category
                // are linked to category id 0.
                long categoryId = 0;

                while ((line = lineNumberReader.readLine()) != null) {
                    lineCounter++;
                    Log.d(TAG, "Line = " + lineCounter);

                    List<String> words = new ArrayList<>();

                    // split result
                    String[] wordsLine = line.split("\t");
                    // String.split drops trailing empty strings. For example "CATEGORY\tName\t"
                    // yields only 2 words and is logged as an error instead of being imported.
                    for (String word : wordsLine) {
                        words.add(word);
                    }

                    // Both CATEGORY and SONG rows must have exactly three columns, and any other
                    // count is logged and skipped.
                    if (words.size() == 3) {
                        if (words.get(COLUMN_KEY).equals(KEY_CATEGORY)) {
                            if (isFirstCategory) {
                                Category category = new Category();
                                category.setNumber(words.get(COLUMN_CATEGORY_NUMBER));
                                category.setName(words.get(COLUMN_CATEGORY_NAME));

                                categoryId = catDS.createCategory(category);

                                isFirstCategory = false;
                            } else {
                                // check if it is not next line of category
                                int tempCatId = catDS.getCategoryId(words.get(COLUMN_CATEGORY_NAME));

                                // The code treats 0 as "name not found". A later CATEGORY row
                                // whose name already exists reuses that id instead of inserting a
                                // duplicate, so a category's song list can be continued further
                                // down the file.
                                if (tempCatId != 0) {
                                    categoryId = tempCatId;
                                } else {
                                    // next category
                                    Category category = new Category();
                                    category.setNumber(words.get(COLUMN_CATEGORY_NUMBER));
                                    category.setName(words.get(COLUMN_CATEGORY_NAME));

                                    categoryId = catDS.createCategory(category);
                                }
                            }
                        } else if (words.get(COLUMN_KEY).equals(KEY_SONG)) {
                            // A non-numeric number throws NumberFormatException. Nothing here
                            // catches it, so it leaves importData and ends the import.
                            int songNumber = Integer.valueOf(words.get(COLUMN_CATEGORY_SONG_NUMBER));

                            // get song id
                            int songId = songDS.getSongId(songNumber);

                            SongToCategory song2cat = new SongToCategory();
                            // The id returned by createCategory is a long and is narrowed to the
                            // int the link model uses.
                            song2cat.setCategoryId((int) categoryId);
                            song2cat.setSongId(songId);

                            song2catDS.createSongToCategory(song2cat);
                        } else {
                            Log.e(TAG, "Error at line = " + lineCounter);
                        }
                    } else {
                        // not 3 columns
                        Log.e(TAG, "Error at line = " + lineCounter);
                    }
                }
            } catch (IOException e) {
                // Rows written before the I/O error stay in the database.
                Log.e(TAG, "Error read file.");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error read encoding file.");
        }
    }

    /**
     * import song
     *
     * @param context
     */
    private static void importSong(Context context) {
        Log.d(TAG, "Import song");

        res = context.getResources();
        // Reads the raw resource R.raw.song, closed by the reader below.
        inputStream = res.openRawResource(R.raw.song);

        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            lineNumberReader = new LineNumberReader(inputStreamReader);

            // closing the reader closes the raw resource stream under it
            try (LineNumberReader reader = lineNumberReader) {
                // Counts lines only for the log messages.
                int lineCounter = 0;

                SongDataSource songDS = new SongDataSource(context);

                // These accumulate the song currently being read and are written out when the next
                // TITLE row arrives.
                String number = "0";
                String title = "";
                String lyric = "";

                // Stays true until the first TITLE row, so no empty song is saved before the first
                // real one.
                boolean isFirstTitle = true;
                String line;

                while ((line = lineNumberReader.readLine()) != null) {
                    lineCounter++;
                    Log.d(TAG, "Line = " + lineCounter);

                    List<String> words = new ArrayList<>();

                    // split result
                    String[] wordsLine = line.split("\t");
                    for (String word : wordsLine) {
                        words.add(word);
                    }

                    // Three or more columns marks a header row, and anything shorter is lyric. For
                    // example an empty line splits to one word and adds a blank line to the lyric,
                    // while a lyric line containing two tabs would be taken as a header, fail the
                    // TITLE check and be dropped.
                    if (words.size() >= 3) {
                        if (words.get(COLUMN_KEY).equals(KEY_TITLE)) {
                            // A song is written when the next TITLE arrives or the file ends,
                            // because only then is its lyric complete.
                            if (!isFirstTitle) {
                                // save previous song before starting the next one
                                Song song = new Song();
                                song.setNumber(number);
                                song.setTitle(title);
                                song.setLyric(lyric);

                                songDS.createSong(song);

                                // Cleared so the next song's lyric starts empty.
                                lyric = "";

                                title = words.get(COLUMN_TITLE);
                                number = words.get(COLUMN_NUMBER);
                            } else {
                                // first title
                                title = words.get(COLUMN_TITLE);
                                // The lyric is not cleared on the first title. Any lines that come
                                // before the first TITLE row therefore become the start of the
                                // first song's lyric.
                                number = words.get(COLUMN_NUMBER);
                                isFirstTitle = false;
                            }
                        } else {
                            // not title = error
                            Log.e(TAG, "Error data in line = " + lineCounter);
                        }
                    } else {
                        // lyric line
                        lyric += line + "\n";
                    }
                }

                // the last song has no next TITLE
                if (!isFirstTitle) {
                    // If the file has no TITLE row, isFirstTitle stays true and nothing is
                    // written.
                    Song song = new Song();
                    song.setNumber(number);
                    song.setTitle(title);
                    song.setLyric(lyric);

                    songDS.createSong(song);
                }
            } catch (IOException e) {
                // Songs already written stay if reading fails partway, but the song being
                // accumulated at that point is lost.
                Log.e(TAG, "Error read file.");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error read encoding file.");
        }
    }
}

/*
 * Runs the data utilities under Robolectric against the shipped song data: listing, search by
 * title or number, search inside one category, adding and removing bookmarks, and spanning the
 * lyric. Each test works on the application context, and TestSupport.forget runs after each one.
 */
package com.rilixtech.sekolahminggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spannable;

import com.rilixtech.sekolahminggu.model.BookmarkedSong;
import com.rilixtech.sekolahminggu.model.Category;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;
import com.rilixtech.sekolahminggu.utility.SongUtil;
import com.rilixtech.sekolahminggu.utility.TextUtil;
import com.rilixtech.sekolahminggu.view.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer on the shipped raw files, which MainApplication imports at the first start. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

  private final Context app = RuntimeEnvironment.getApplication();

  @After public void tearDown() throws Exception {
    TestSupport.forget();
  }

  /**
   * Reduces songs to their number strings, so that a result compares as text such as "[1, 3]".
   */
  static List<String> numbers(List<Song> songs) {
    List<String> numbers = new ArrayList<String>();
    for (Song song : songs) {
      numbers.add(song.getNumber());
    }
    return numbers;
  }

  /**
   * Returns the id of the first category that the name search matches, or throws an AssertionError
   * naming the text when none matches.
   */
  private int categoryId(String name) {
    for (Category category : CategoryUtil.allCategory(app, name)) {
      return category.getId();
    }
    throw new AssertionError(name);
  }

  @Test public void importerStoresEverySongAndCategoryWithTheirLinks() {
    // An empty search text lists all five songs.
    List<Song> songs = SongUtil.allSong(app, "");
    assertEquals("[1, 2, 3, 4, 5]", numbers(songs).toString());
    Song last = SongUtil.songData(app, songs.get(4).getId());
    assertEquals("Lagu Penutup", last.getTitle());
    assertTrue(last.getLyric().endsWith("Tuhan menjaga kita semua\n"));
    assertEquals(3, CategoryUtil.totalCategory(app));
    // song 1 is in two categories
    assertEquals("[1, 3]", numbers(SongUtil.allSong(app, categoryId("Pujian Pagi"), "")).toString());
    // The expected order inside Doa is song 2 before song 1.
    assertEquals("[2, 1]", numbers(SongUtil.allSong(app, categoryId("Doa"), "")).toString());
  }

  @Test public void songsAreFoundByTitleAndByNumber() {
    // The lower-case "bintang" finds the title "Bintang di Langit", and "4" matches by number.
    assertEquals("[3]", numbers(SongUtil.allSong(app, "bintang")).toString());
    assertEquals("[4]", numbers(SongUtil.allSong(app, "4")).toString());
    assertEquals("[]", numbers(SongUtil.allSong(app, "zzz")).toString());
  }

  @Test public void categorySongsAreSearchedWithinTheCategory() {
    int doa = categoryId("Doa");
    // Song 3 matches "bintang" across all songs but is not in Doa, so that search comes back
    // empty.
    assertEquals("[1]", numbers(SongUtil.allSong(app, doa, "pagi")).toString());
    assertEquals("[]", numbers(SongUtil.allSong(app, doa, "bintang")).toString());
  }

  @Test public void bookmarksAreAddedListedCountedAndRemoved() {
    BookmarkUtil.bookmarkSong(app, 3);
    BookmarkUtil.bookmarkSong(app, 5);
    List<BookmarkedSong> bookmarks = BookmarkUtil.allBookmarkedSong(app);
    assertEquals(2, BookmarkUtil.totalBookmarkedSong(app));
    // Bookmarks come back in the order they were added: song 3 first, then song 5.
    assertEquals("Bintang di Langit", bookmarks.get(0).getTitle());
    assertEquals("5", bookmarks.get(1).getNumber());

    // Removal takes the bookmark id, not the song id.
    BookmarkUtil.removeBookmark(app, bookmarks.get(0).getBookmarkId());
    assertEquals(1, BookmarkUtil.totalBookmarkedSong(app));
    assertEquals(5, BookmarkUtil.allBookmarkedSong(app).get(0).getSongId());
  }

  @Test public void notationLinesAreSpannedAndOtherTabbedLinesDropped() {
    // Of the four lines, "x\ty" is dropped, and "1 2 3\tNOTATION" keeps only its part before the
    // tab; every kept line ends in "\n".
    Spannable text = TextUtil.getSpannabledText(app, "la la\nx\ty\n1 2 3\tNOTATION\nlu");
    assertEquals("la la\n1 2 3\nlu\n", text.toString());
    CustomTypefaceSpan[] spans = text.getSpans(0, text.length(), CustomTypefaceSpan.class);
    assertEquals(1, spans.length);
    // "la la\n" takes 6 characters, so the span over "1 2 3" starts at 6 and ends at 6 + 5 = 11.
    assertEquals(6, text.getSpanStart(spans[0]));
    assertEquals(11, text.getSpanEnd(spans[0]));
  }
}

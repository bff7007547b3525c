/*
 * Each test builds and sets up a MainActivity with Robolectric. It then drives the activity
 * through views, menu clicks and navigation selections, and checks lists, dialogs, the clipboard
 * and started intents against the shipped five songs and three categories. The loaders answer on a
 * background thread, so the helpers poll with TestSupport.await. Fragment transactions run once
 * the main looper is idled.
 */
package com.rilixtech.sekolahminggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.rilixtech.sekolahminggu.fragment.AboutFragment;
import com.rilixtech.sekolahminggu.fragment.BookmarkFragment;
import com.rilixtech.sekolahminggu.fragment.SuggestionFragment;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.view.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each job through MainActivity, as the app joins the fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Kept so that tearDown can destroy the activity, which unregisters it from EventBus.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before public void setUp() {
    // setup takes the activity through create, start and resume, so the song list fragment is
    // already attached.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  @After public void tearDown() throws Exception {
    controller.destroy();
    TestSupport.forget();
  }

  /**
   * Looks up the framework's action bar by its resource id and keeps the last three texts found in
   * it, which the tests compare with the three navigation labels.
   */
  private List<String> navigation() {
    int bar = activity.getResources().getIdentifier("action_bar", "id", "android");
    List<String> texts = TestSupport.texts(activity.getWindow().getDecorView().findViewById(bar));
    return texts.subList(texts.size() - 3, texts.size());
  }

  /** Types into the search box and waits for the list to show these song numbers. */
  private void search(int box, int list, String text, final String numbers) throws Exception {
    ((EditText) activity.findViewById(box)).setText(text);
    final ListView listView = (ListView) activity.findViewById(list);
    // The list is filled by a loader, so the numbers are compared again until they equal the
    // expected text, for example "[3]".
    TestSupport.await(() -> {
      List<String> shown = new ArrayList<String>();
      for (int i = 0; i < listView.getCount(); i++) {
        shown.add(((Song) listView.getItemAtPosition(i)).getNumber());
      }
      return shown.toString().equals(numbers);
    });
  }

  /**
   * Waits for at least one row, so it can't be used where an empty list is expected.
   */
  private ListView loaded(int list) throws Exception {
    final ListView listView = (ListView) activity.findViewById(list);
    TestSupport.await(() -> listView.getCount() > 0);
    return listView;
  }

  private void navigate(int position) {
    // Fires onNavigationItemSelected; idling the looper runs the fragment transaction.
    activity.getActionBar().setSelectedNavigationItem(position);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Long-presses a row and clicks the quick action's item. */
  private void quickAction(ListView list, int row, int item) {
    // Calls the long-click listener directly, passing the row as both position and id.
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
    // In these tests, item 0 of the popup bookmarks, 1 shares and 2 copies.
    PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
    ((android.view.ViewGroup) popup.getContentView()).getChildAt(item).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void firstStartImportsTheSongsAndShowsTheTotalsAndTheTutorial() throws Exception {
    assertEquals(5, loaded(R.id.fragment_song_list_list).getCount());
    // Totals on a first start: five songs, three categories and no bookmarks.
    assertEquals("[Songs (5), Categories (3), Bookmarks (0)]", navigation().toString());

    View decor = activity.getWindow().getDecorView();
    List<String> texts = TestSupport.texts(decor);
    // The last three texts of the window are the tutorial's: the title, the hint and its Next
    // button.
    assertEquals("[Search, Type a title or a number to find a song., Next]", texts.subList(texts.size() - 3, texts.size()).toString());
    tutorialButton("Next").performClick();
    assertTrue(TestSupport.texts(decor).contains("Songs"));
    tutorialButton("OK").performClick();
    assertFalse(TestSupport.texts(decor).contains("OK"));
  }

  /**
   * Takes the last view found with the text.
   */
  private View tutorialButton(String text) {
    ArrayList<View> found = new ArrayList<View>();
    activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found.get(found.size() - 1);
  }

  @Test public void songListIsSearchedByTitleAndNumberAndShowsTheEmptyView() throws Exception {
    int box = R.id.fragment_song_list_searchbox_edit;
    int list = R.id.fragment_song_list_list;
    loaded(list);
    // Each search replaces the text in the box and waits for its own result.
    search(box, list, "bintang", "[3]");
    search(box, list, "4", "[4]");
    search(box, list, "zzz", "[]");
    // With no match the list is hidden and the "Nothing found" text is shown.
    assertEquals(View.GONE, activity.findViewById(list).getVisibility());
    assertTrue(TestSupport.texts(activity.findViewById(android.R.id.content)).contains("Nothing found"));
  }

  @Test public void songOpensWithItsNotationAndBackReturnsToTheList() throws Exception {
    int box = R.id.fragment_song_list_searchbox_edit;
    search(box, R.id.fragment_song_list_list, "bintang", "[3]");
    ListView list = (ListView) activity.findViewById(R.id.fragment_song_list_list);
    // The only row left is song 3; the click reaches onSongListFragmentItemSelected and pushes a
    // SongFragment.
    list.performItemClick(list.getChildAt(0), 0, 0);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("3. Bintang di Langit", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
    Spanned lyric = (Spanned) ((TextView) activity.findViewById(R.id.song_lyric)).getText();
    // The text up to the end of the first notation span is the notation line of song 3.
    assertEquals("5 5 6 5 | 3 . 1 .", lyric.subSequence(0, lyric.getSpanEnd(lyric.getSpans(0, lyric.length(), CustomTypefaceSpan.class)[0])).toString());
    // Standard mode is set by the event that SongFragment posts in onStart.
    assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, activity.getActionBar().getNavigationMode());

    // Back pops the song; its onStop posts list mode, and the list returns with "bintang" still in
    // the box and one row.
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ActionBar.NAVIGATION_MODE_LIST, activity.getActionBar().getNavigationMode());
    assertEquals("bintang", ((EditText) activity.findViewById(box)).getText().toString());
    assertEquals(1, loaded(R.id.fragment_song_list_list).getCount());
  }

  @Test public void categoryOpensWithItsSongsAndSearch() throws Exception {
    navigate(1);
    ListView categories = loaded(R.id.category_list);
    assertEquals(3, categories.getCount());
    // Row 1 is the Doa category, which holds two songs.
    categories.performItemClick(categories.getChildAt(1), 1, 1);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Doa", ((TextView) activity.findViewById(R.id.fragment_category_search_title)).getText().toString());
    int box = R.id.fragment_category_search_searchbox_edit;
    int list = R.id.fragment_category_search_list;
    assertEquals(2, loaded(list).getCount());
    search(box, list, "pagi", "[1]");
  }

  @Test public void longPressBookmarksASongThatTheBookmarksListShows() throws Exception {
    // Row 2 is song 3, and item 0 bookmarks it, which raises the label to "Bookmarks (1)".
    quickAction(loaded(R.id.fragment_song_list_list), 2, 0);
    assertEquals("Bookmarks (1)", navigation().get(2));

    shadowOf(activity).clickMenuItem(R.id.global_action_bookmark);
    shadowOf(Looper.getMainLooper()).idle();
    ListView bookmarks = (ListView) activity.findViewById(R.id.bookmark_listview);
    assertEquals(1, bookmarks.getCount());
    // The song title is the second text in the bookmark row.
    assertEquals("Bintang di Langit", TestSupport.texts(bookmarks.getChildAt(0)).get(1));
  }

  @Test public void swipedBookmarksAreDeletedFromTheDatabaseAlsoAfterARefresh() throws Exception {
    // Written directly to the database, so neither the label nor the list knows of them until
    // refreshBookmarkList.
    BookmarkUtil.bookmarkSong(activity, 2);
    BookmarkUtil.bookmarkSong(activity, 4);
    navigate(2);
    ((BookmarkFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).refreshBookmarkList();
    shadowOf(Looper.getMainLooper()).idle();
    ListView bookmarks = (ListView) activity.findViewById(R.id.bookmark_listview);
    ((ContextualUndoAdapter) bookmarks.getAdapter()).swipeViewAtPosition(0);
    // The delete lands after the swipe, so the count is polled; the first row was song 2, which
    // leaves song 4.
    TestSupport.await(() -> BookmarkUtil.totalBookmarkedSong(activity) == 1);
    assertEquals(4, BookmarkUtil.allBookmarkedSong(activity).get(0).getSongId());
    ((ContextualUndoAdapter) bookmarks.getAdapter()).swipeViewAtPosition(0);
    TestSupport.await(() -> BookmarkUtil.totalBookmarkedSong(activity) == 0);
    // Each delete goes through onBookmarkedFragmentItemDeleted, which recounts, so the label reads
    // zero again.
    assertEquals("Bookmarks (0)", navigation().get(2));
  }

  @Test public void longPressSharesAndCopiesNumberAndTitle() throws Exception {
    ListView list = loaded(R.id.fragment_song_list_list);
    // Row 1 is song 2: item 1 shares and item 2 copies, and both give the text "2. Tangan Kecil
    // Berdoa".
    quickAction(list, 1, 1);
    assertEquals("2. Tangan Kecil Berdoa", sharedByChooser().getStringExtra(Intent.EXTRA_TEXT));

    quickAction(list, 1, 2);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertNotNull(clipboard.getPrimaryClip());
    assertEquals("2. Tangan Kecil Berdoa", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  private Intent sharedByChooser() {
    // Takes the next started intent, which must be a chooser, and returns the share intent wrapped
    // inside it.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  /**
   * Opens the suggestion dialog from the menu, types the message and presses the given button.
   */
  private View suggestion(String message, int button) {
    shadowOf(activity).clickMenuItem(R.id.global_action_suggestion);
    shadowOf(Looper.getMainLooper()).idle();
    View dialog = activity.getSupportFragmentManager().findFragmentByTag(SuggestionFragment.TAG).getView();
    ((EditText) dialog.findViewById(R.id.suggestion_message_text)).setText(message);
    dialog.findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  @Test public void suggestionIsMailedOrSharedAndAnEmptyOneShowsANotice() {
    View dialog = suggestion("", R.id.suggestion_send_via_email_button);
    // An empty message shows a notice, and no intent is started.
    assertTrue(TestSupport.texts(dialog).contains("Please write your Suggestion"));
    assertNull(shadowOf(activity).getNextStartedActivity());
    ((android.widget.RadioButton) dialog.findViewById(R.id.suggestion_critique_radio)).setChecked(true);
    ((EditText) dialog.findViewById(R.id.suggestion_message_text)).setText("Bigger notes");
    dialog.findViewById(R.id.suggestion_send_via_email_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:suggestion@example.com", mail.getDataString());
    // Choosing critique puts "Critique" after the app name in the subject; the body is the message
    // followed by two newlines.
    assertEquals("Sekolah Minggu-Critique", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Bigger notes\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    // Sending closes the dialog, so its tag is no longer found.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(SuggestionFragment.TAG));

    suggestion("More songs", R.id.suggestion_send_via_share_button);
    Intent share = sharedByChooser();
    // Without the critique choice the subject ends in "Suggestion".
    assertEquals("Sekolah Minggu-Suggestion", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("More songs\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test public void appIsSharedFromTheGlobalAndTheBookmarkMenu() {
    String text = activity.getString(R.string.share_app_text);
    shadowOf(activity).clickMenuItem(R.id.global_action_share);
    // The global menu and the bookmark screen's share item both send share_app_text.
    assertEquals(text, sharedByChooser().getStringExtra(Intent.EXTRA_TEXT));
    navigate(2);
    shadowOf(activity).clickMenuItem(R.id.action_share);
    assertEquals(text, sharedByChooser().getStringExtra(Intent.EXTRA_TEXT));
  }

  private String aboutPage() {
    shadowOf(activity).clickMenuItem(R.id.main_action_about);
    shadowOf(Looper.getMainLooper()).idle();
    View about = activity.getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG).getView();
    // Returns the last content loaded into the about page's WebView.
    return shadowOf((WebView) about.findViewById(R.id.about_web_text)).getLastLoadData().data;
  }

  @Test public void aboutPageIsEnglishOutsideIndonesia() {
    // The default locale gives the English page.
    assertTrue(aboutPage().contains("A song book for Sunday school"));
  }

  /**
   * The in-rID qualifier selects the Indonesian text of the about page.
   */
  @Config(qualifiers = "in-rID")
  @Test public void aboutPageIsIndonesianForInId() {
    assertTrue(aboutPage().contains("Buku lagu untuk sekolah minggu"));
  }
}

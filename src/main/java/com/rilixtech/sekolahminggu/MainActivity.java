/*
 * Hosts the app's screens in android.R.id.content and routes every fragment callback to a few
 * private helpers that show, bookmark, share, copy or suggest. The action bar's list navigation,
 * fed by mNavigation, swaps the top-level fragment after emptying the back stack. Songs and
 * category searches are pushed on top of it so that back returns to the list. EventBus events,
 * received from onCreate until onDestroy, let SongFragment switch the navigation mode and let the
 * launch counter ask for the donate dialog. After each bookmark change the total is recounted from
 * the database, handed to the application, and the three navigation labels are rebuilt.
 */
package com.rilixtech.sekolahminggu;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.rilixtech.sekolahminggu.bus.ActionBarEvent;
import com.rilixtech.sekolahminggu.bus.ShowDonateDialogEvent;
import com.rilixtech.sekolahminggu.fragment.AboutFragment;
import com.rilixtech.sekolahminggu.fragment.BookmarkFragment;
import com.rilixtech.sekolahminggu.fragment.CategoryListFragment;
import com.rilixtech.sekolahminggu.fragment.CategorySearchFragment;
import com.rilixtech.sekolahminggu.fragment.SongFragment;
import com.rilixtech.sekolahminggu.fragment.SongListFragment;
import com.rilixtech.sekolahminggu.fragment.SuggestionFragment;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;
import com.rilixtech.sekolahminggu.utility.DonateToDev;
import com.rilixtech.sekolahminggu.utility.SettingUtil;
import com.rilixtech.sekolahminggu.utility.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Joins the fragments: the action bar's list navigation switches between songs, categories and
 * bookmarks, and a picked song is shown on the back stack.
 */
public class MainActivity extends FragmentActivity implements ActionBar.OnNavigationListener,
    SongListFragment.OnSongListFragmentListener,
    CategoryListFragment.OnCategoryListFragmentListener,
    CategorySearchFragment.OnCategorySearchFragmentListener,
    BookmarkFragment.OnBookmarkFragmentListener,
    SuggestionFragment.OnSuggestionFragmentListener {

  /**
   * Position of the bookmarks entry: the third label added in refreshTotals, which
   * onNavigationItemSelected reaches through its else branch.
   */
  private static final int NAVIGATION_BOOKMARK = 2;

  /**
   * Holds exactly three labels, in the order songs, categories, bookmarks;
   * onNavigationItemSelected maps the positions 0, 1 and 2 to that same order.
   */
  private ArrayAdapter<String> mNavigation;
  /**
   * Theme key read when the activity was created; onRestart compares the stored key against it.
   */
  private String mTheme;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // No decor view exists yet, so applyTheme calls setTheme here instead of recreating; it must
    // run before super.onCreate to take effect.
    ThemeUtils.applyTheme(this);
    mTheme = ThemeUtils.storedTheme(this);
    super.onCreate(savedInstanceState);

    // The action bar's themed context gives the dropdown rows the bar's colours rather than the
    // window's colours.
    mNavigation = new ArrayAdapter<String>(getActionBar().getThemedContext(),
        android.R.layout.simple_spinner_dropdown_item);
    // Fills the three labels before the adapter is attached, so the spinner never shows an empty
    // list.
    refreshTotals();
    getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    // From here on, selecting an entry calls onNavigationItemSelected; after setup the first
    // entry's song list is in place, as the tests find.
    getActionBar().setListNavigationCallbacks(mNavigation, this);

    // Paired with the unregister in onDestroy; both onEvent methods below are found by their name
    // and parameter type.
    EventBus.getDefault().register(this);
    // each launch counts towards the donate dialog
    DonateToDev.initDialog(this);
  }

  /**
   * The settings screen may have changed the theme meanwhile.
   */
  @Override protected void onRestart() {
    // When the key differs, applyTheme finds a decor view and recreates the activity, and onCreate
    // then sets the new theme and stores it in mTheme.
    super.onRestart();
    if (!mTheme.equals(ThemeUtils.storedTheme(this))) {
      ThemeUtils.applyTheme(this);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Keeps the screen awake only while the activity is visible; onStop turns this off again.
    SettingUtil.keepScreenOn(this, true);
  }

  @Override protected void onStop() {
    super.onStop();
    SettingUtil.keepScreenOn(this, false);
  }

  @Override protected void onDestroy() {
    // Unregisters before super.onDestroy so that no event reaches an activity that is being torn
    // down.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * SongFragment posts NAVIGATION_MODE_STANDARD in its onStart and NAVIGATION_MODE_LIST in its
   * onStop, which hides the spinner while a song is shown.
   */
  public void onEvent(ActionBarEvent event) {
    getActionBar().setNavigationMode(event.getState());
  }

  /**
   * The OK button has a null listener, so it only dismisses the dialog, as DonateToDevTest checks.
   */
  public void onEvent(ShowDonateDialogEvent event) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.donate_title)
        .setMessage(R.string.donate_message)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  /**
   * Position 0 shows the songs and 1 the categories; every other position shows the bookmarks.
   * Popping the whole back stack first means that no song or category search left on it can come
   * back over the new list. The replace is not added to the back stack itself, so back leaves this
   * list rather than undoing the switch.
   */
  @Override public boolean onNavigationItemSelected(int position, long id) {
    Fragment fragment;
    if (position == 0) {
      fragment = SongListFragment.newInstance();
    } else if (position == 1) {
      fragment = CategoryListFragment.newInstance();
    } else {
      fragment = new BookmarkFragment();
    }
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    return true;
  }

  /**
   * Clearing before adding keeps the positions fixed at three; each label formats a total from
   * MainApplication, for example "Bookmarks (0)" on a first start.
   */
  private void refreshTotals() {
    mNavigation.clear();
    mNavigation.add(getString(R.string.navigation_song, MainApplication.SONG_TOTAL));
    mNavigation.add(getString(R.string.navigation_category, MainApplication.CATEGORY_TOTAL));
    mNavigation.add(getString(R.string.navigation_bookmark, MainApplication.BOOKMARK_TOTAL));
  }

  /**
   * Adds the transaction to the back stack, so back restores the replaced fragment;
   * MainActivityTest finds the song search text still there afterwards.
   */
  private void showOnBackStack(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
        .addToBackStack(null).commit();
  }

  private void showSong(int songId) {
    showOnBackStack(SongFragment.newInstance(songId));
  }

  /**
   * Writes the bookmark first so that the recount in refreshBookmarkTotal already includes it.
   */
  private void bookmarkSong(int songId) {
    BookmarkUtil.bookmarkSong(this, songId);
    refreshBookmarkTotal();
  }

  /**
   * Recounts the bookmarks from the database and stores the count in the application before the
   * labels are rebuilt from MainApplication's totals.
   */
  private void refreshBookmarkTotal() {
    ((MainApplication) getApplication()).setBookmarkTotal(BookmarkUtil.totalBookmarkedSong(this));
    refreshTotals();
  }

  /**
   * Wraps a plain-text ACTION_SEND in a chooser with no title; the tests unwrap the inner intent
   * from EXTRA_INTENT.
   */
  private void share(String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(Intent.createChooser(intent, null));
  }

  /**
   * Needs at least two elements, the number and then the title: ["2", "Tangan Kecil Berdoa"]
   * becomes "2. Tangan Kecil Berdoa".
   */
  private static String songText(List<String> numberAndTitle) {
    return numberAndTitle.get(0) + ". " + numberAndTitle.get(1);
  }

  private void shareSong(List<String> numberAndTitle) {
    share(getString(R.string.app_name), songText(numberAndTitle));
  }

  /**
   * Uses the app name as the clip's label; the clip's text is the same "number. title" that
   * shareSong sends.
   */
  private void copySong(List<String> numberAndTitle) {
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name),
        songText(numberAndTitle)));
  }

  private void shareApp() {
    share(getString(R.string.app_name), getString(R.string.share_app_text));
  }

  /**
   * The tag lets the dialog be looked up again with findFragmentByTag, as MainActivityTest does.
   */
  private void showSuggestion() {
    new SuggestionFragment().show(getSupportFragmentManager(), SuggestionFragment.TAG);
  }

  /**
   * Selecting the entry fires onNavigationItemSelected, which clears the back stack and puts a
   * BookmarkFragment in place.
   */
  private void showBookmarks() {
    getActionBar().setSelectedNavigationItem(NAVIGATION_BOOKMARK);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Only the about and settings items are handled here; any other item goes to super's handling.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.main_action_about) {
      new AboutFragment().show(getSupportFragmentManager(), AboutFragment.TAG);
      return true;
    }
    if (item.getItemId() == R.id.main_action_settings) {
      startActivity(new Intent(this, SettingsActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The callbacks below only forward to the shared helpers, so the song list, category search and
   * bookmark screens act alike for the same action.
   */
  @Override public void onSongListFragmentActionSuggestionClicked() {
    showSuggestion();
  }

  @Override public void onSongListFragmentShareClicked() {
    shareApp();
  }

  @Override public void onSongListFragmentBookmarkClicked() {
    showBookmarks();
  }

  @Override public void onSongListFragmentItemSelected(int songId) {
    showSong(songId);
  }

  @Override public void onSongListFragmentItemCopied(List<String> numberAndTitle) {
    copySong(numberAndTitle);
  }

  @Override public void onSongListFragmentItemShared(List<String> numberAndTitle) {
    shareSong(numberAndTitle);
  }

  @Override public void onSongListFragmentItemBookmarked(int songId) {
    bookmarkSong(songId);
  }

  /**
   * The category search goes on the back stack, so back returns to the category list instead of
   * leaving it.
   */
  @Override public void onCategoryListFragmentItemClicked(int id) {
    showOnBackStack(CategorySearchFragment.newInstance(id));
  }

  @Override public void onCategoryListFragmentActionSuggestionClicked() {
    showSuggestion();
  }

  @Override public void onCategoryListFragmentActionBookmarkClicked() {
    showBookmarks();
  }

  @Override public void onCategoryListFragmentActionShareClicked() {
    shareApp();
  }

  @Override public void onCategorySearchFragmentItemSelected(int id) {
    showSong(id);
  }

  @Override public void onCategorySearchFragmentItemBookmarked(int id) {
    bookmarkSong(id);
  }

  @Override public void onCategorySearchFragmentItemShared(List<String> numberAndTitle) {
    shareSong(numberAndTitle);
  }

  @Override public void onCategorySearchFragmentItemCopied(List<String> numberAndTitle) {
    copySong(numberAndTitle);
  }

  @Override public void onCategorySearchActionSuggestionClicked() {
    showSuggestion();
  }

  @Override public void onCategorySearchActionBookmarkClicked() {
    showBookmarks();
  }

  @Override public void onCategorySearchActionShareClicked() {
    shareApp();
  }

  @Override public void onBookmarkFragmentItemSelected(int id) {
    showSong(id);
  }

  @Override public void onBookmarkFragmentActionShareClicked() {
    shareApp();
  }

  /**
   * The id goes to BookmarkUtil.removeBookmark, which DataTest calls with a bookmark id; the
   * labels are then recounted.
   */
  @Override public void onBookmarkedFragmentItemDeleted(int id) {
    BookmarkUtil.removeBookmark(this, id);
    refreshBookmarkTotal();
  }

  /**
   * ACTION_SENDTO with a mailto URI offers the mail apps only, and it is started without a
   * chooser; the subject and body come from the suggestion dialog.
   */
  @Override public void onSuggestionFragmentSendViaMail(String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SENDTO,
        Uri.parse("mailto:" + getString(R.string.suggestion_address)));
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(intent);
  }

  /**
   * Unlike the mail path, this goes through the same chooser that shareApp and shareSong use.
   */
  @Override public void onSuggestionFragmentShareViaSocialMedia(String subject, String text) {
    share(subject, text);
  }
}

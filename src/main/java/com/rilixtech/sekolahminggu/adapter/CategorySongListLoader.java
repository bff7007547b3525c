package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.SongUtil;

import java.util.List;

/**
 * Loads the songs of one category matching the search text off the main thread, and caches the
 * last result so a restart can deliver it without querying again.
 */
public class CategorySongListLoader extends AsyncTaskLoader<List<Song>> {

  private static final String TAG = CategorySongListLoader.class.getSimpleName();

  private List<Song> mSongList;
  private String mSearchText = null;
  private int mCategoryId = 0;

  public CategorySongListLoader(Context ctx, String searchText, int categoryId) {
    super(ctx);
    mSearchText = searchText;
    mCategoryId = categoryId;
  }

  @Override public List<Song> loadInBackground() {

    // Runs on a worker thread. The category and search text are fixed at construction, so a
    // different search needs a new loader.
    return SongUtil.allSong(getContext(), mCategoryId, mSearchText);
  }

  @Override public void deliverResult(List<Song> data) {

    if (isReset()) {
      // An async query came in while the loader is reset. We
      // don't need the result.
      releaseResources(data);
      return;
    }

    // The cache is replaced before delivery so that onStartLoading can redeliver it later.
    List<Song> oldData = mSongList;
    mSongList = data;

    if (isStarted()) {
      // If the Loader is in a started state, deliver the results to the
      // client. The superclass method does this for us.
      super.deliverResult(data);
    }

    // Invalidate the old data as we don't need it any more.
    if (oldData != null && oldData != data) {
      releaseResources(oldData);
    }
  }

  @Override protected void onStartLoading() {

    if (mSongList != null) {
      // If we currently have a result available, deliver it
      // immediately.
      deliverResult(mSongList);
    }

    // A cached result is delivered first; a new load starts only if content was flagged as changed
    // or nothing is cached yet.
    if (takeContentChanged() || mSongList == null) {
      // If the data has changed since the last time it was loaded
      // or is not currently available, start a load.
      forceLoad();
    }
  }

  @Override protected void onStopLoading() {

    // Attempt to cancel the current load task if possible.
    cancelLoad();
  }

  @Override protected void onReset() {
    // Ensure the loader is stopped
    onStopLoading();

    if (mSongList != null) {
      releaseResources(mSongList);
      mSongList = null;
    }
  }

  @Override public void onCanceled(List<Song> contentList) {

    super.onCanceled(contentList);

    // At this point we can release the resources associated with 'contentList'
    // if needed.
    releaseResources(contentList);
  }

  @Override public void forceLoad() {

    super.forceLoad();
  }

  /**
   * Has an empty body, so every release call in this class has no effect.
   */
  private void releaseResources(List<Song> songs) {

  }
}

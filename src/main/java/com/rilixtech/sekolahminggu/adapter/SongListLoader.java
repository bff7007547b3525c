/*
 * Runs SongUtil.allSong with the fixed search text on a background thread and delivers the list to
 * the loader's callbacks.
 */
package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.SongUtil;

import java.util.List;

/**
 * Loads the songs matching the search text, which is fixed at construction.
 */
public class SongListLoader extends AsyncTaskLoader<List<Song>> {

  /**
   * A different search needs a new loader.
   */
  private final String mSearchText;

  public SongListLoader(Context ctx, String searchText) {
    super(ctx);
    mSearchText = searchText;
  }

  @Override public List<Song> loadInBackground() {
    return SongUtil.allSong(getContext(), mSearchText);
  }

  @Override protected void onStartLoading() {
    // Every start reloads, since no result is kept.
    forceLoad();
  }
}

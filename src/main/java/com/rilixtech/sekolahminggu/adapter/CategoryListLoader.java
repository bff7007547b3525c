/*
 * Runs CategoryUtil.allCategory with the fixed search text on a background thread and delivers the
 * list to the loader's callbacks.
 */
package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.sekolahminggu.model.Category;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;

import java.util.List;

/**
 * Loads the categories matching the search text, which is fixed at construction.
 */
public class CategoryListLoader extends AsyncTaskLoader<List<Category>> {

  /**
   * A new search needs a new loader, since this text never changes.
   */
  private final String mSearchText;

  public CategoryListLoader(Context ctx, String searchText) {
    super(ctx);
    mSearchText = searchText;
  }

  @Override public List<Category> loadInBackground() {
    return CategoryUtil.allCategory(getContext(), mSearchText);
  }

  @Override protected void onStartLoading() {
    // Every start loads again, with no cached result to deliver.
    forceLoad();
  }
}

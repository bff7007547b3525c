/*
 * Shows a searchable list of categories loaded in the background and reports clicks and menu
 * actions to the host through OnCategoryListFragmentListener. onCreateView only finds the views.
 * onActivityCreated wraps CategoryAdapter in a scale-in animation adapter and starts the loader
 * under LOADER_ID. Each edit of the search box calls startLoading, which restarts the loader only
 * when the text differs from the last query. onCreateLoader builds a CategoryListLoader from
 * mTextToSearch, and onLoadFinished passes the results to the adapter and hides the progress bar.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.adapter.CategoryAdapter;
import com.rilixtech.sekolahminggu.adapter.CategoryListLoader;
import com.rilixtech.sekolahminggu.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Category>>
{
	/**
	 * The same id is used by initLoader and restartLoader, so a restart replaces the load already
	 * running instead of adding a second one.
	 */
	private static int LOADER_ID = 77777;
	private ListView mCategoryListView;
	private EditText mSearchEditText;
	private ViewStub mEmptyStub;
	private ProgressBar mLoadItemProgressBar;
	private CategoryAdapter mAdapter;
	/**
	 * Starts empty; the adapter is built on it, and loaded results arrive later through setData.
	 */
	private List<Category> mCategoryList = new ArrayList<Category>();
	private AnimationAdapter mAnimAdapter;

	/**
	 * Holds the query the current loader was built with. Because it starts as "", the first load
	 * searches with empty text, and an edit that leaves the box empty triggers no reload.
	 */
	private String mTextToSearch = "";

	public static final String TAG = "CategoryListFragment";
	
	/**
	 * Assigned in onAttach, which throws if the activity does not implement the interface.
	 */
	OnCategoryListFragmentListener mListener;

	public interface OnCategoryListFragmentListener {
		public void onCategoryListFragmentItemClicked(int id);
		public void onCategoryListFragmentActionSuggestionClicked();
		public void onCategoryListFragmentActionBookmarkClicked();
		public void onCategoryListFragmentActionShareClicked();
	}
	
	public CategoryListFragment()
	{
	}

	public static CategoryListFragment newInstance() {
		return new CategoryListFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps mTextToSearch across configuration changes, while the views
		// and adapters are rebuilt in onCreateView and onActivityCreated.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_category, container, false);
		mLoadItemProgressBar = (ProgressBar) rootView.findViewById(R.id.category_progress_load);
		mEmptyStub = (ViewStub) rootView.findViewById(R.id.category_empty);
		mCategoryListView = (ListView) rootView.findViewById(R.id.category_list);
		mSearchEditText = (EditText) rootView.findViewById(R.id.category_searchbox_edit);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mCategoryListView.setEmptyView(mEmptyStub);

		mAdapter = new CategoryAdapter(getActivity(), R.layout.fragment_category_items, mCategoryList);

		mAnimAdapter = new ScaleInAnimationAdapter(mAdapter);
		mAnimAdapter.setAbsListView(mCategoryListView);
		mCategoryListView.setAdapter(mAnimAdapter);

		// Setting an adapter that has no rows makes the ListView show its empty view, so this
		// hides it again before the first load has finished.
		mEmptyStub.setVisibility(View.GONE);

		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
            	// Runs after every change to the text; startLoading ignores changes that end with
            	// the same text as the last query.
            	startLoading();
            }
        });
		
		mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListener.onCategoryListFragmentItemClicked(mAdapter.getItem(position).getId());
        	}
		});
		
		// initLoader reuses a loader that already exists under this id, such as after the views
		// are recreated, and otherwise calls onCreateLoader.
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.global_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.global_action_suggestion:
	            mListener.onCategoryListFragmentActionSuggestionClicked();
	            return true;
	        case R.id.global_action_share:
	            mListener.onCategoryListFragmentActionShareClicked();
	            return true;
	        case R.id.global_action_bookmark:
	            mListener.onCategoryListFragmentActionBookmarkClicked();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	private void startLoading() {
		// If the last query was "" and the box now holds "a", the texts differ, so the field is
		// updated and the loader restarts; a change that ends on the same text does nothing.
		if (!mTextToSearch.equals(mSearchEditText.getText().toString())) {
			mTextToSearch = mSearchEditText.getText().toString();
			// The progress bar shown here is hidden again in onLoadFinished.
			mLoadItemProgressBar.setVisibility(View.VISIBLE);
			getLoaderManager().restartLoader(LOADER_ID, null, this);
		}
	}

	@Override
	public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
		// The loader takes mTextToSearch at creation, so startLoading must update the field before
		// calling restartLoader.
		return new CategoryListLoader(getActivity(), mTextToSearch);
	}

	@Override
	public void onLoadFinished(Loader<List<Category>> loader, List<Category> data) {
		mAdapter.setData(data);
		mLoadItemProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<List<Category>> loader) {
		// The loader's results are about to be released, so the adapter is given null instead of
		// keeping the old list.
		mAdapter.setData(null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// call super
		super.onAttach(activity);
		
		try {
			// A host that does not implement the interface fails here with a message naming the
			// interface, instead of failing later on the first callback.
			mListener = (OnCategoryListFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnCategoryListFragmentListener");
		}
	}
}

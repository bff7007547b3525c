/*
 * Shows the songs of one category, filtered by a search box, with a long-press popup to bookmark,
 * share or copy a song. The category id comes from the arguments set by newInstance, is read in
 * onCreate, and also serves as the loader id. onActivityCreated sets the title, builds the
 * QuickAction popup, puts SongListAdapter behind an animation adapter and starts the loader. Text
 * edits restart the loader through startLoading only when the text changed. A long press stores
 * the song's id, number and title in fields that the popup's click handler reads afterwards. Every
 * user action goes to the host through OnCategorySearchFragmentListener.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.adapter.CategorySongListLoader;
import com.rilixtech.sekolahminggu.adapter.SongListAdapter;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.CategoryUtil;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class CategorySearchFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Song>>
{
	public static final String TAG = CategorySearchFragment.class.getSimpleName();
	/**
	 * Bundle key under which newInstance stores the category id and onCreate reads it back.
	 */
	private static final String CATEGORY_ID_ARG = "CATEGORY_ID";
    /**
     * Ids given to the popup's ActionItems; the click handler tells the actions apart by title,
     * not by these ids.
     */
    private static final int ID_BOOKMARK 	= 1;
    private static final int ID_SHARE 		= 2;
    private static final int ID_COPY 		= 3;
    private TextView mTitleTextView;
	private ListView mContentListView;
	private EditText mSearchEditText;
	private ViewStub mEmptyStub;
	private ProgressBar mLoadItemProgressBar;
	private SongListAdapter mAdapter;
	private List<Song> mSongList = new ArrayList<Song>();
	private int mCategoryId;
	private String mTextToSearch = "";
	/**
	 * Written by the long-press handler and read when a popup action is chosen.
	 */
	private int mSelectedSongId;
	/**
	 * After a long press it holds two entries, number then title; the bookmark toast reads indexes
	 * 0 and 1, and share and copy pass the whole list to the host.
	 */
	private List<String> mNumberAndTitle = new ArrayList<String>();
	
	/**
	 * Assigned in onAttach, which throws if the host does not implement the interface.
	 */
	OnCategorySearchFragmentListener mCallback;
	
	public interface OnCategorySearchFragmentListener {
		public void onCategorySearchFragmentItemSelected(int id);
		public void onCategorySearchFragmentItemBookmarked(int id);
		public void onCategorySearchFragmentItemShared(List<String> numberAndTitle);
		public void onCategorySearchFragmentItemCopied(List<String> numberAndTitle);
		public void onCategorySearchActionSuggestionClicked();
		public void onCategorySearchActionBookmarkClicked();
		public void onCategorySearchActionShareClicked();
	}
	
	public CategorySearchFragment()
	{
	}

	/**
	 * The category id travels in the fragment arguments; onCreate reads them, so an instance made
	 * with the bare constructor has no category id to read.
	 */
	public static CategorySearchFragment newInstance(int categoryId) {
		// create new fragment instance
		CategorySearchFragment fragment = new CategorySearchFragment();
		// create bundle with arguments
		Bundle args = new Bundle();
        args.putInt(CATEGORY_ID_ARG, categoryId);
        // set fragment arguments
        fragment.setArguments(args);
        
        return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		// Read once here; the retained instance keeps the value when its views are rebuilt.
		mCategoryId = getArguments().getInt(CATEGORY_ID_ARG);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.fragment_category_search, container, false);
		mTitleTextView = (TextView) rootView.findViewById(R.id.fragment_category_search_title);
		mLoadItemProgressBar = (ProgressBar) rootView.findViewById(R.id.fragment_category_search_progress_load);
		mEmptyStub = (ViewStub) rootView.findViewById(R.id.fragment_category_search_empty);
		mContentListView = (ListView) rootView.findViewById(R.id.fragment_category_search_list);
		mSearchEditText = (EditText) rootView.findViewById(R.id.fragment_category_search_searchbox_edit);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mTitleTextView.setText(CategoryUtil.categoryTitle(getActivity(), mCategoryId));
		
		final ActionItem bookmarkAction = new ActionItem(
				ID_BOOKMARK, 
				this.getString(R.string.search_action_bookmark), 
				getResources().getDrawable(R.drawable.ic_bookmark_item));
		final ActionItem shareAction = new ActionItem(
				ID_SHARE, 
				this.getString(R.string.search_action_share), 
				getResources().getDrawable(R.drawable.ic_social_share_item));
		final ActionItem copyAction = new ActionItem(
				ID_COPY, 
				this.getString(R.string.search_action_copy), 
				getResources().getDrawable(R.drawable.ic_content_copy));
		final QuickAction quickAction = new QuickAction(getActivity(), 5);
		
		quickAction.addActionItem(bookmarkAction);
		quickAction.addActionItem(shareAction);
		quickAction.addActionItem(copyAction);
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
            public void onItemClick(QuickAction source, int pos, int actionId) {	
				// pos indexes the items in the order they were added above: bookmark, share, copy.
				ActionItem actionItem = quickAction.getActionItem(pos);
				
				// Titles are compared with the same string resources used to build the items, and
				// any action that is neither bookmark nor share is handled as copy.
				if (actionItem.getTitle().equals(getString(R.string.search_action_bookmark))) {
					mCallback.onCategorySearchFragmentItemBookmarked(mSelectedSongId);
					// For a song numbered "12" titled "Joy", the toast reads "12. Joy " followed
					// by the bookmarked message.
					Toast.makeText(getActivity(), mNumberAndTitle.get(0) + ". " + mNumberAndTitle.get(1) + " " + getString(R.string.search_item_bookmarked), Toast.LENGTH_SHORT).show();
				} else if (actionItem.getTitle().equals(getString(R.string.search_action_share))) {
					mCallback.onCategorySearchFragmentItemShared(mNumberAndTitle);
				} else {
					mCallback.onCategorySearchFragmentItemCopied(mNumberAndTitle);
				}
            }
        });

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
            @Override
            public void onDismiss() {
            }
        });

		mContentListView.setEmptyView(mEmptyStub);

		// mSongList starts empty; results from the loader reach the adapter through setData.
		mAdapter = new SongListAdapter(getActivity(), R.layout.fragment_category_search_items, mSongList);

		AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
		animAdapter.setAbsListView(mContentListView);
		mContentListView.setAdapter(animAdapter);

		mContentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {			
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            	// Id, number and title are read from mAdapter at the pressed position and kept for
            	// the popup, which is shown after they are stored.
            	mSelectedSongId = mAdapter.getItem(position).getId();
            	mNumberAndTitle.clear();
            	mNumberAndTitle.add(mAdapter.getItem(position).getNumber());
            	mNumberAndTitle.add(mAdapter.getItem(position).getTitle());
            	quickAction.show(view);
            	// Returning true consumes the long press, so no normal item click follows it.
            	return true;
            }
        });
		
		mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "Item clicked");
				mCallback.onCategorySearchFragmentItemSelected(mAdapter.getItem(position).getId());
        	}
		});

		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
            	startLoading();
            }
        });

		// Using the category id as the loader id gives each category its own id in this fragment's
		// LoaderManager, and restartLoader must use the same id.
		getLoaderManager().initLoader(mCategoryId, null, this);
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
	            mCallback.onCategorySearchActionSuggestionClicked();
	            return true;
	        case R.id.global_action_share:
	            mCallback.onCategorySearchActionShareClicked();
	            return true;
	        case R.id.global_action_bookmark:
	            mCallback.onCategorySearchActionBookmarkClicked();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	private void startLoading() {
		// Same rule as the category list: an edit that ends on the last searched text does not
		// restart the loader.
		if (!mTextToSearch.equals(mSearchEditText.getText().toString())) {
			mTextToSearch = mSearchEditText.getText().toString();
			mLoadItemProgressBar.setVisibility(View.VISIBLE);
			getLoaderManager().restartLoader(mCategoryId, null, this);
		}
	}

	@Override
	public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
		// Takes the current query and category id at creation, so startLoading updates
		// mTextToSearch before restarting.
		return new CategorySongListLoader(getActivity(), mTextToSearch, mCategoryId);
	}

	@Override
	public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
		mAdapter.setData(data);
		// Hides the progress bar that startLoading showed.
		mLoadItemProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<List<Song>> loader) {
		// The loader's results are about to be released, so the adapter is given null instead of
		// keeping the old list.
		mAdapter.setData(null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// call super
		super.onAttach(activity);
		
		try {
			mCallback = (OnCategorySearchFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnCategorySearchFragmentListener");
		}
	}
}

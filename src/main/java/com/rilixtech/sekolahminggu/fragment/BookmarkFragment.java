/*
 * Lists bookmarked songs with swipe-to-delete that can be undone, and forwards selection, sharing
 * and deletion to the host activity. onAttach requires the host to implement
 * OnBookmarkFragmentListener. The list from BookmarkUtil.allBookmarkedSong backs
 * BookmarkedSongAdapter, and that adapter is wrapped by ContextualUndoAdapter, which shows an undo
 * row for a swiped item before handing it to deleteItem. refreshBookmarkList reloads that same
 * list in place and notifies both adapters.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.adapter.BookmarkedSongAdapter;
import com.rilixtech.sekolahminggu.model.BookmarkedSong;
import com.rilixtech.sekolahminggu.utility.BookmarkUtil;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment
		implements ContextualUndoAdapter.DeleteItemCallback
{
	public static final String TAG = BookmarkFragment.class.getSimpleName();
	
	private ViewStub mEmptyView;
	private ListView mListView;
	private ContextualUndoAdapter mContextualAdapter;	
	private BookmarkedSongAdapter mBookmarkedSongAdapter;
	/**
	 * Shared with mBookmarkedSongAdapter as its backing list, so a position from the undo wrapper
	 * indexes both this list and the adapter.
	 */
	ArrayList<BookmarkedSong> mBookmarkedSongItems;
	
	/**
	 * Assigned in onAttach; the click, menu and delete handlers all assume it is set.
	 */
	OnBookmarkFragmentListener mCallback;
	
	public interface OnBookmarkFragmentListener {
		public void onBookmarkFragmentItemSelected(int id);
		public void onBookmarkFragmentActionShareClicked();
		public void onBookmarkedFragmentItemDeleted(int id);
	}
	
	public BookmarkFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its fields across configuration changes, but onCreateView
		// still rebuilds the views and reloads the list every time it runs.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);

		mListView = (ListView) rootView.findViewById(R.id.bookmark_listview);
		mEmptyView = (ViewStub) rootView.findViewById(R.id.empty);
		mListView.setEmptyView(mEmptyView);
		

		mBookmarkedSongItems = BookmarkUtil.allBookmarkedSong(getActivity());

		mBookmarkedSongAdapter = new BookmarkedSongAdapter(getActivity(), R.layout.fragment_bookmark_items, mBookmarkedSongItems);
	    // 3000 is the time in milliseconds the undo row stays before the swiped item goes to
	    // deleteItem; this fragment is the callback that receives it.
	    mContextualAdapter = new ContextualUndoAdapter(mBookmarkedSongAdapter, R.layout.fragment_bookmark_undo_row, R.id.undo_row_undobutton, 3000, this);
	    mContextualAdapter.setAbsListView(mListView);
	    mListView.setAdapter(mContextualAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "Item clicked");				
				// This passes the song id, not the bookmark id, to the host, which uses it to open
				// the song.
				mCallback.onBookmarkFragmentItemSelected(mBookmarkedSongAdapter.getItem(position).getSongId());
        	}
		});

		return rootView;
	}
	
	/*
	 * Options Menu implementation
	 */
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.bookmark_fragment_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_share:
	            mCallback.onBookmarkFragmentActionShareClicked();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onAttach(Activity activity) {
		// call super
		super.onAttach(activity);
		
		try {
			mCallback = (OnBookmarkFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBookmarkFragmentListener");
		}
	}
	
	@Override
	public void deleteItem(int position) {
		Log.d(TAG, "position = " + mBookmarkedSongItems.get(position).getBookmarkId());
		// The host gets the bookmark id so it can remove the stored bookmark, and the row is
		// removed from the adapter afterwards. The item is read before remove because removing it
		// first would shift the next item into this position.
		mCallback.onBookmarkedFragmentItemDeleted(mBookmarkedSongItems.get(position).getBookmarkId());
		mBookmarkedSongAdapter.remove(mBookmarkedSongItems.get(position));
		mBookmarkedSongAdapter.notifyDataSetChanged();
	}

	public void refreshBookmarkList() {
		mListView.invalidateViews();
		mBookmarkedSongItems.clear();
		mBookmarkedSongAdapter.clear();
		// The adapter keeps mBookmarkedSongItems as its list, so the reload goes into that list.
		mBookmarkedSongAdapter.addAll(BookmarkUtil.allBookmarkedSong(getActivity()));
		mBookmarkedSongAdapter.notifyDataSetChanged();
		// The ListView is attached to the undo wrapper, not the inner adapter, so the wrapper must
		// be notified too for the reloaded rows to appear.
		mContextualAdapter.notifyDataSetChanged();
		mListView.refreshDrawableState();
	}
}

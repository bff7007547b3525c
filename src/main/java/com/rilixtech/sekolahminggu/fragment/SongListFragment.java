/*
 * Shows a searchable song list and passes every user action on it to the host activity through
 * OnSongListFragmentListener. Each edit to the search box calls startLoading. That method restarts
 * the loader only when the query text has really changed. onCreateLoader builds a SongListLoader
 * from mTextToSearch, and onLoadFinished pushes the results into the adapter. A long press stores
 * the row's song id and its number and title in fields, and the quick-action popup reads those
 * fields when one of its items is picked. On the first run a two-step showcase tutorial highlights
 * the search box and then the list.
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
import android.widget.Toast;

import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.targets.ViewTarget;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.adapter.SongListAdapter;
import com.rilixtech.sekolahminggu.adapter.SongListLoader;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.SettingUtil;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class SongListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Song>> {

    public static final String TAG = SongListFragment.class.getSimpleName();

    /**
     * The same id is passed to initLoader and restartLoader, so a restart replaces this fragment's
     * single song loader instead of adding a second one.
     */
    public static final int LOADER_ID = 9999;

    /**
     * These ids are given to the ActionItems, but the popup callback picks its branch by comparing
     * item titles, not these ids.
     */
    private static final int ID_BOOKMARK = 1;
    private static final int ID_SHARE = 2;
    private static final int ID_COPY = 3;
    private EditText mSearchEditText;
    private ListView mContentListView;
    private ProgressBar mLoadItemProgressBar;
    private SongListAdapter mAdapter;
    /**
     * Backing list handed to the adapter at creation; later results reach the adapter through
     * setData rather than through this field.
     */
    private List<Song> mContentList = new ArrayList<Song>();
    private AnimationAdapter mAnimAdapter;
    /**
     * Last query sent to the loader. It starts empty, so the first load in onActivityCreated uses
     * an empty query, and startLoading compares new text against it to skip redundant restarts.
     */
    private String mTextToSearch = "";
    /**
     * Written by the long-click listener just before the popup opens, then read by the popup
     * callback.
     */
    private int mSelectedSongId;
    /**
     * Holds exactly two entries after a long press: index 0 is the song number and index 1 is the
     * title.
     */
    private List<String> mNumberAndTitle = new ArrayList<String>();
    private ViewStub mEmptyStub;
    // the app holds one song book, which is the book the tutorial is for
    private int mBookTypeId = 1;

    /**
     * Shared by both tutorial steps; the button handler of the first step changes
     * hideOnClickOutside on this same object.
     */
    ShowcaseView.ConfigOptions mOptions = new ShowcaseView.ConfigOptions();
    /**
     * Assigned in onAttach; every menu, click and popup handler calls it without a null check.
     */
    OnSongListFragmentListener mListener;

    private ShowcaseView showcaseView;

    public SongListFragment() {
    }

    public static SongListFragment newInstance() {
        return new SongListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so fields such as mTextToSearch
        // and the lists keep their values while views are rebuilt in onCreateView.
        setRetainInstance(true);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_song_list, container, false);

        // View references are replaced on every onCreateView; onActivityCreated then wires
        // listeners and adapters to them.
        mLoadItemProgressBar = (ProgressBar) rootView.findViewById(R.id.fragment_song_list_progress_load);
        mEmptyStub = (ViewStub) rootView.findViewById(R.id.fragment_song_list_empty);
        mContentListView = (ListView) rootView.findViewById(R.id.fragment_song_list_list);
        mSearchEditText = (EditText) rootView.findViewById(R.id.fragment_song_list_searchbox_edit);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.global_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the three global actions handled here; any other item returns whatever the
        // superclass decides.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.global_action_suggestion:
                mListener.onSongListFragmentActionSuggestionClicked();
                break;

            case R.id.global_action_share:
                mListener.onSongListFragmentShareClicked();
                break;

            case R.id.global_action_bookmark:
                mListener.onSongListFragmentBookmarkClicked();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionItem bookmarkItem = new ActionItem(ID_BOOKMARK,
                getString(R.string.search_action_bookmark), getResources().getDrawable(R.drawable.ic_bookmark_item));
        ActionItem shareItem = new ActionItem(ID_SHARE,
                getString(R.string.search_action_share), getResources().getDrawable(R.drawable.ic_social_share_item));
        ActionItem copyItem = new ActionItem(ID_COPY,
                getString(R.string.search_action_copy), getResources().getDrawable(R.drawable.ic_content_copy));

        // One popup is shared by all rows; each long click re-anchors it on the pressed row.
        final QuickAction quickAction = new QuickAction(getActivity(), 5);

        quickAction.addActionItem(bookmarkItem);
        quickAction.addActionItem(shareItem);
        quickAction.addActionItem(copyItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                ActionItem actionItem = quickAction.getActionItem(pos);

                // Dispatch depends on the resource strings matching exactly, and any title other
                // than bookmark or share falls through to copy.
                if (actionItem.getTitle().equals(getString(R.string.search_action_bookmark))) {
                    mListener.onSongListFragmentItemBookmarked(mSelectedSongId);
                    // Uses both entries stored by the long click, e.g. number "12" and title "T"
                    // produce "12. T " followed by the bookmarked message.
                    Toast.makeText(getActivity(), mNumberAndTitle.get(0) + ". " + mNumberAndTitle.get(1) + " " + getString(R.string.search_item_bookmarked), Toast.LENGTH_SHORT).show();
                } else if (actionItem.getTitle().equals(getString(R.string.search_action_share))) {
                    mListener.onSongListFragmentItemShared(mNumberAndTitle);
                } else {
                    mListener.onSongListFragmentItemCopied(mNumberAndTitle);
                }
            }
        });

        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The ListView shows the stub whenever the adapter has no rows.
        mContentListView.setEmptyView(mEmptyStub);

        mAdapter = new SongListAdapter(getActivity(), R.layout.fragment_category_search_items, mContentList);

        // The list displays the animation wrapper, while mAdapter is kept for getItem and setData;
        // setAbsListView gives the wrapper the list it animates.
        mAnimAdapter = new ScaleInAnimationAdapter(mAdapter);
        mAnimAdapter.setAbsListView(mContentListView);

        mContentListView.setAdapter(mAnimAdapter);

        mContentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Fills the shared fields before the popup is shown, so the popup's callback acts
                // on this row.
                mSelectedSongId = mAdapter.getItem(position).getId();

                // Clearing first keeps the list at two entries, so indexes 0 and 1 always refer to
                // the latest row.
                mNumberAndTitle.clear();
                mNumberAndTitle.add(mAdapter.getItem(position).getNumber());
                mNumberAndTitle.add(mAdapter.getItem(position).getTitle());

                quickAction.show(view);
                // Returning true consumes the long press, so the plain item-click listener is not
                // also triggered.
                return true;
            }
        });

        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "Item clicked");
                mListener.onSongListFragmentItemSelected(mAdapter.getItem(position).getId());
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every edit, including ones that leave the text unchanged;
                // startLoading filters those out.
                startLoading();
            }
        });

        // Reuses an existing loader with this id if there is one; otherwise it creates one with
        // the current mTextToSearch.
        getLoaderManager().initLoader(LOADER_ID, null, this);

        //initiate tutorial view
        if (SettingUtil.isFirstTimeTutorial(getActivity()) && mBookTypeId == 1) {
            mOptions.block = true;
            mOptions.hideOnClickOutside = false;
            mOptions.shotType = 1;
            mOptions.showcaseId = 111;
            mOptions.fadeInDuration = 700;
            mOptions.fadeOutDuration = 700;
            mOptions.centerText = true;

            showcaseView = ShowcaseView.insertShowcaseView(new ViewTarget(mSearchEditText), getActivity(),
                    getString(R.string.showcaseview_edit_title),
                    getString(R.string.showcaseview_edit_text),
                    mOptions);
            showcaseView.setButtonText(getString(R.string.showcaseview_button_next));
            // The first press moves the showcase to the list instead of closing it. It then
            // installs a second listener, so the next press hides the tutorial.
            showcaseView.overrideButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOptions.hideOnClickOutside = true;
                    showcaseView.setShowcase(new ViewTarget(mContentListView), true);
                    showcaseView.setText(getString(R.string.showcaseview_list_title), getString(R.string.showcaseview_list_text));
                    showcaseView.setButtonText(getString(R.string.showcaseview_button_okay));
                    showcaseView.overrideButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showcaseView.hide();
                        }
                    });
                }
            });
        }
    }

    private void startLoading() {
        // For example, if the box reads "abc" and the last query was also "abc", nothing reloads;
        // any difference triggers a new load.
        if (!mTextToSearch.equals(mSearchEditText.getText().toString())) {
            // The new query is stored before restartLoader because onCreateLoader reads
            // mTextToSearch when it builds the new loader.
            mTextToSearch = mSearchEditText.getText().toString();
            // Shown only here and hidden in onLoadFinished, so the initial load from initLoader
            // runs without the progress bar.
            mLoadItemProgressBar.setVisibility(View.VISIBLE);
            // Discards the previous loader and its pending results, then calls onCreateLoader
            // again.
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // The query is fixed when the loader is created; a changed search always needs a restart.
        return new SongListLoader(getActivity(), mTextToSearch);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        // Replaces the adapter's contents with the loader's list; the empty view appears if that
        // list has no rows.
        mAdapter.setData(data);
        mLoadItemProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
        // Drops the adapter's reference to the loader's data once the loader is reset.
        mAdapter.setData(null);
    }

    /**
     * The host activity must implement this interface; onAttach enforces it.
     */
    public interface OnSongListFragmentListener {
        void onSongListFragmentActionSuggestionClicked();

        void onSongListFragmentShareClicked();

        void onSongListFragmentBookmarkClicked();

        void onSongListFragmentItemSelected(int songId);

        void onSongListFragmentItemCopied(List<String> numberAndTitle);

        void onSongListFragmentItemShared(List<String> numberAndTitle);

        void onSongListFragmentItemBookmarked(int songId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a message naming the activity, not later at the first
            // callback.
            mListener = (OnSongListFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSongListFragmentListener");
        }
    }
}

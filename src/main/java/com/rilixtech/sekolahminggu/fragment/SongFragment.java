/*
 * Reads one song by the id in its arguments and fills the title as "number. title", the lyric as
 * spanned text from TextUtil, and the background image from the settings. onStart and onStop post
 * ActionBarEvents, which MainActivity turns into standard navigation mode while the song is
 * visible and list mode once it stops.
 */
package com.rilixtech.sekolahminggu.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.bus.ActionBarEvent;
import com.rilixtech.sekolahminggu.model.Song;
import com.rilixtech.sekolahminggu.utility.SettingUtil;
import com.rilixtech.sekolahminggu.utility.SongUtil;
import com.rilixtech.sekolahminggu.utility.TextUtil;

import de.greenrobot.event.EventBus;

/**
 * Shows one song over the reading background. While it shows, the action bar leaves the list
 * navigation.
 */
public class SongFragment extends Fragment {

    /**
     * Key of the song id in the fragment's arguments.
     */
    private static final String SONG_ID_ARG = "SONG_ID";

    /**
     * Create through here: onCreateView reads the id from the arguments, which a plain constructor
     * leaves null.
     */
    public static SongFragment newInstance(int songId) {
        SongFragment fragment = new SongFragment();
        Bundle args = new Bundle();
        args.putInt(SONG_ID_ARG, songId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song, container, false);

        // Loaded on the main thread, each time the view is built.
        Song song = SongUtil.songData(getActivity(), getArguments().getInt(SONG_ID_ARG));
        ((TextView) rootView.findViewById(R.id.song_title)).setText(song.getNumber() + ". " + song.getTitle());
        ((TextView) rootView.findViewById(R.id.song_lyric)).setText(TextUtil.getSpannabledText(getActivity(), song.getLyric()));
        // Applies the stored background image or colour to the view behind the lyric.
        SettingUtil.setBackground(getActivity(), (ImageView) rootView.findViewById(R.id.song_background));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the navigation spinner while the song is shown.
        EventBus.getDefault().post(new ActionBarEvent(ActionBar.NAVIGATION_MODE_STANDARD));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Brings the spinner back; this also runs when back pops the song, as MainActivityTest
        // checks.
        EventBus.getDefault().post(new ActionBarEvent(ActionBar.NAVIGATION_MODE_LIST));
    }
}

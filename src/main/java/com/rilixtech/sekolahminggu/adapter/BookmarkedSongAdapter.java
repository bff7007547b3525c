/*
 * Binds each bookmarked song to a list row that shows a formatted number and the title, reusing
 * inflated rows through a view holder stored in the row's tag.
 */
package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rilixtech.sekolahminggu.R;
import com.rilixtech.sekolahminggu.model.BookmarkedSong;

import java.util.List;

public class BookmarkedSongAdapter extends ArrayAdapter<BookmarkedSong> {

  private LayoutInflater mInflater;
  /**
   * Data list passed to the constructor; getView reads each row's song from it by position.
   */
  private final List<BookmarkedSong> mBookmarkedSongs;

  public BookmarkedSongAdapter(Context context, int textViewResourceId, List<BookmarkedSong> data) {

    super(context, textViewResourceId, data);
    mBookmarkedSongs = data;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Caches the two text views found in a row so that recycled rows skip findViewById.
   */
  static class ViewHolder {
    public TextView number;
    public TextView title;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    ViewHolder viewHolder;

    // A null convertView means no recycled row is available, so a new row is inflated and its
    // holder attached as the tag; otherwise the holder attached earlier is reused.
    if (v == null) {
      v = mInflater.inflate(R.layout.fragment_bookmark_items, null);
      viewHolder = new ViewHolder();
      viewHolder.number = (TextView) v.findViewById(R.id.bookmark_item_number);
      viewHolder.title = (TextView) v.findViewById(R.id.bookmark_items_title);
      v.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) v.getTag();
    }

    // The number is passed as a format argument to the bookmark_number string resource, so that
    // resource decides how it appears.
    viewHolder.number.setText(getContext().getString(R.string.bookmark_number,
        mBookmarkedSongs.get(position).getNumber()));
    viewHolder.title.setText(mBookmarkedSongs.get(position).getTitle());

    return v;
  }
}

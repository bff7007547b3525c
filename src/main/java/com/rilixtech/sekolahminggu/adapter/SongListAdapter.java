package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rilixtech.sekolahminggu.model.Song;

import java.util.List;

/**
 * Shows each song as "number. title" in the row's single text view.
 */
public class SongListAdapter extends ArrayAdapter<Song> {

  public SongListAdapter(Context context, int resource, List<Song> data) {
    super(context, resource, data);
  }

  /**
   * Replaces the items; null leaves the list empty.
   */
  public void setData(List<Song> data) {
    clear();
    if (data != null) {
      addAll(data);
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    TextView v = (TextView) super.getView(position, convertView, parent);
    v.setText(getItem(position).getNumber() + ". " + getItem(position).getTitle());
    return v;
  }
}

package com.rilixtech.sekolahminggu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rilixtech.sekolahminggu.model.Category;

import java.util.List;

/**
 * Shows each category as "number. name" in the row's single text view.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

  public CategoryAdapter(Context context, int resource, List<Category> data) {
    super(context, resource, data);
  }

  /**
   * Replaces the items; null leaves the list empty.
   */
  public void setData(List<Category> data) {
    clear();
    if (data != null) {
      addAll(data);
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    TextView v = (TextView) super.getView(position, convertView, parent);
    v.setText(getItem(position).getNumber() + ". " + getItem(position).getName());
    return v;
  }
}

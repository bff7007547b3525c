/*
 * Links one song id to one category id; DataTest finds song 1 in two categories.
 */
package com.rilixtech.sekolahminggu.model;

public class SongToCategory {

  private int songId;
  private int categoryId;

  public int getSongId() {
    return songId;
  }

  public void setSongId(int songId) {
    this.songId = songId;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }
}

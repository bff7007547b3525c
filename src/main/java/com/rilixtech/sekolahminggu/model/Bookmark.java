/*
 * A stored bookmark: its own id and the id of the song it marks.
 */
package com.rilixtech.sekolahminggu.model;

public class Bookmark {

  private int id;
  private int songId;

  public int getId() {
    return id;
  }

  public int getSongId() {
    return songId;
  }

  public void setSongId(int songId) {
    this.songId = songId;
  }
}

/*
 * A bookmark joined with its song's number and title. bookmarkId is what
 * BookmarkUtil.removeBookmark takes; songId names the song.
 */
package com.rilixtech.sekolahminggu.model;

public class BookmarkedSong {

  private int bookmarkId;
  private int songId;
  private String number;
  private String title;

  public int getBookmarkId() {
    return bookmarkId;
  }

  public void setBookmarkId(int bookmarkId) {
    this.bookmarkId = bookmarkId;
  }

  public int getSongId() {
    return songId;
  }

  public void setSongId(int songId) {
    this.songId = songId;
  }

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}

/*
 * A song row. The number is a string, shown before the title as "number. title". The lyric is raw
 * text that TextUtil turns into spans, and a tab-separated notation part marks the lines to span.
 */
package com.rilixtech.sekolahminggu.model;

public class Song {

  private int id;
  private String number;
  private String title;
  private String baseNote;
  private String lyric;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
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

  public String getBaseNote() {
    return baseNote;
  }

  public void setBaseNote(String baseNote) {
    this.baseNote = baseNote;
  }

  public String getLyric() {
    return lyric;
  }

  public void setLyric(String lyric) {
    this.lyric = lyric;
  }
}

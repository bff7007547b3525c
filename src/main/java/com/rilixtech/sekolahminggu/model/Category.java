/*
 * A category with its id, its display number as a string and its name; DataTest filters songs by
 * the id.
 */
package com.rilixtech.sekolahminggu.model;

public class Category {

  private int id;
  private String number;
  private String name;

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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}

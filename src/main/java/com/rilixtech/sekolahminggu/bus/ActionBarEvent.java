/*
 * Carries one integer action bar state, set at construction and only read afterwards.
 */
package com.rilixtech.sekolahminggu.bus;

public final class ActionBarEvent {

  private int state;

  public ActionBarEvent(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }
}

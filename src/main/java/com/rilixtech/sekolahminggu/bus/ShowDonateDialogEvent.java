/*
 * Event with no fields whose type alone asks for the donate dialog to be shown.
 */
package com.rilixtech.sekolahminggu.bus;

public final class ShowDonateDialogEvent {

  public ShowDonateDialogEvent() {
  }
}

/*
 * Checks when DonateToDev.initDialog posts ShowDonateDialogEvent: by launch count, by install age,
 * and through MainActivity's dialog. The test registers itself on the default EventBus and counts
 * the events it receives.
 */
package com.rilixtech.sekolahminggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.rilixtech.sekolahminggu.bus.ShowDonateDialogEvent;
import com.rilixtech.sekolahminggu.utility.DonateToDev;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DonateToDevTest {

  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Number of ShowDonateDialogEvents received in the current test.
   */
  private int events;

  public void onEvent(ShowDonateDialogEvent event) {
    events++;
  }

  @Before public void setUp() {
    EventBus.getDefault().register(this);
  }

  @After public void tearDown() throws Exception {
    EventBus.getDefault().unregister(this);
    TestSupport.forget();
  }

  /**
   * Each call counts as one app start, as MainActivity.onCreate does.
   */
  private void launch(int times) {
    for (int i = 0; i < times; i++) {
      DonateToDev.initDialog(app);
    }
  }

  /**
   * Nine starts ask nothing, the tenth asks once, and five more starts ask nothing again.
   */
  @Test public void askedOnceAtTheTenthLaunch() {
    launch(9);
    assertEquals(0, events);
    launch(1);
    assertEquals(1, events);
    launch(5);
    assertEquals(1, events);
  }

  @Test public void askedOnceInstalledThreeDaysAgo() {
    // Sets the install time three days back in the "DonateToDev" preferences; two starts then
    // bring one event.
    app.getSharedPreferences("DonateToDev", 0).edit()
        .putLong("sta_install_date", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
    launch(2);
    assertEquals(1, events);
  }

  @Test public void mainActivityShowsTheDialogAtTheTenthLaunch() {
    launch(9);
    // setup runs onCreate, whose initDialog is the tenth start; MainActivity's onEvent then builds
    // the AlertDialog.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.donate_message),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // The null OK listener still dismisses the dialog once the main looper has run.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    controller.destroy();
  }
}

package com.rilixtech.sekolahminggu;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what MainActivity's screen shows:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test public void start() throws Exception {
    final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.await(() -> ((ListView) activity.findViewById(R.id.fragment_song_list_list)).getChildCount() > 0);
    for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
      System.out.println(text);
    }
  }
}

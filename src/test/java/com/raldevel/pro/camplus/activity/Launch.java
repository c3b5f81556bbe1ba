/*
 * Prints the screen the splash opens after 1500 ms of simulated time, along with every text on it.
 * start() reads the intent the splash started and loads its target class by name. It builds that
 * activity from the same intent, so its extras carry over, and walks the decor view with print.
 */
package com.raldevel.pro.camplus.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the app: the splash, then the screen it opens, printed with its texts. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void start() throws Exception {
    Activity splash = Robolectric.setupActivity(IndexAct.class);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    Intent next = shadowOf(splash).getNextStartedActivity();
    // If the splash started nothing within 1500 ms, next is null and this line throws.
    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Screen: " + screen.getSimpleName());
    print(Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView());
  }

  static void print(View view) {
    if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
    // Walks depth-first, printing a view before its children. A view that is not a ViewGroup fails
    // the loop condition at once, so its children are never read.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
  }
}

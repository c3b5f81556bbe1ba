/*
 * Robolectric tests of the splash screen's timed hand-off, driving the main looper's clock by
 * hand. One test shows HomeMenus opens only after the delay and the splash then finishes. The
 * other shows that an activity torn down before the delay starts nothing.
 */
package com.raldevel.pro.camplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexActTest {

  @Test
  public void opensHomeAfterSplashAndFinishes() {
    IndexAct activity = Robolectric.setupActivity(IndexAct.class);
    // Idling 1400 ms and then 100 ms more places the delay above 1400 ms and at most 1500 ms in
    // total.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
    assertNull(shadowOf(activity).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(HomeMenus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void closedEarlyOpensNothing() {
    ActivityController<IndexAct> controller = Robolectric.buildActivity(IndexAct.class).setup();
    // Tearing the activity down before the delay and then idling well past it (2 s) checks that
    // the queued start is never recorded.
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(shadowOf(controller.get()).getNextStartedActivity());
  }
}

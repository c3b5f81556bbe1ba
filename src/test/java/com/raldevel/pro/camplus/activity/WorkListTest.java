package com.raldevel.pro.camplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.b.b.g.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldevel.procamplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

  Context context = RuntimeEnvironment.getApplication();

  WorkList open(int position) {
    return Robolectric.buildActivity(WorkList.class, new Intent(context, WorkList.class)
        .putExtra(Intent.ACTION_ATTACH_DATA, position)).setup().get();
  }

  @Test
  public void pagesStartAtTappedWorkWithTitleAndBackCloses() {
    e.a(context, Arrays.asList("/w/a.gif", "/w/b.gif", "/w/c.gif"));
    WorkList viewer = open(1);
    assertEquals(1, viewer.viewPager.getCurrentItem());
    assertEquals("2 / 3", viewer.titleView.getText().toString());
    viewer.viewPager.setCurrentItem(2, false);
    assertEquals("3 / 3", viewer.titleView.getText().toString());
    viewer.findViewById(R.id.prev_btn).performClick();
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void shareHandsCurrentFileToChooserAsContentUri() throws Exception {
    File first = e.b(context, ".jpg");
    first.createNewFile();
    File second = e.b(context, ".gif");
    second.createNewFile();
    e.a(context, Arrays.asList(first.getPath(), second.getPath()));
    WorkList viewer = open(1);
    viewer.findViewById(R.id.share).performClick();
    Intent chooser = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/gif", send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    assertEquals(second.getName(), uri.getLastPathSegment());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }
}

/*
 * Runs HomeMenus, WorkList and Editor under Robolectric, setting the stored works list directly
 * through Works and checking it after each action. The tests cover the works grid refreshing on
 * resume, swipe removal with undo, the progress dialog shown once after returning from an opened
 * screen, the pick-then-edit flow with save and discard, and the viewer's paging, title, back
 * button and share intent. png builds the small image files that these tests and GifLiveTest feed
 * to the image picker.
 */
package com.raldevel.pro.camplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import c.h.a.o;

import com.esafirm.imagepicker.model.Image;
import com.github.solvovo.Editor;
import com.raldevel.pro.camplus.Works;
import com.raldevel.procamplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {

  Context context = RuntimeEnvironment.getApplication();

  /** A small PNG file in the app's cache folder. */
  public static File png(Context context, String name) throws Exception {
    // Files go to the cache folder, so a repeated name overwrites the earlier file.
    File file = new File(context.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // An 8 × 6 blank bitmap at PNG quality 100 is enough for any decoder or editor that reads
      // the file.
      Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  @Test
  public void gridShowsStoredWorksOnEveryResumeAndTapOpensViewer() {
    // Saved before the screen is built, so the first resume already reads two works.
    Works.save(context, Arrays.asList("/w/a.gif", "/w/b.gif"));
    ActivityController<HomeMenus> controller = Robolectric.buildActivity(HomeMenus.class).setup();
    HomeMenus home = controller.get();
    assertEquals(2, home.adapter.getItemCount());
    Works.add(context, "/w/c.gif");
    // A pause and resume must reload the list, putting the newly added c at the front.
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(new File("/w/c.gif"), new File("/w/a.gif"), new File("/w/b.gif")), home.adapter.items);
    home.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(WorkList.class.getName(), intent.getComponent().getClassName());
    // WorkList receives the tapped position as an int under the Intent.ACTION_ATTACH_DATA key.
    assertEquals(1, intent.getIntExtra(Intent.ACTION_ATTACH_DATA, -1));
  }

  @Test
  public void swipeRemovesWorkAndUndoRestoresItAtItsIndex() {
    Works.save(context, Arrays.asList("/w/a.gif", "/w/b.gif", "/w/c.gif"));
    HomeMenus home = Robolectric.setupActivity(HomeMenus.class);
    shadowOf(Looper.getMainLooper()).idle();
    // Swiping b at position 1 removes it from both the stored list and the grid; the undo action
    // must put it back at index 1, not at the end.
    home.swipeCallback.onSwiped(home.recyclerView.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("/w/a.gif", "/w/c.gif"), Works.list(context));
    assertEquals(2, home.adapter.getItemCount());
    home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    assertEquals(Arrays.asList("/w/a.gif", "/w/b.gif", "/w/c.gif"), Works.list(context));
    assertEquals(new File("/w/b.gif"), home.adapter.getItem(1));
  }

  @Test
  public void returningFromOpenedScreenShowsProgressOnce() {
    ActivityController<HomeMenus> controller = Robolectric.buildActivity(HomeMenus.class).setup();
    // A plain return to the screen shows no dialog.
    controller.pause().stop().restart().start().resume();
    assertEquals(0, ShadowDialog.getShownDialogs().size());
    controller.get().findViewById(R.id.img_2_gif).performClick();
    // After img_2_gif opens a screen, two later returns still produce only one shown dialog, and
    // it is no longer showing at the end.
    controller.pause().stop().restart().start().resume();
    controller.pause().stop().restart().start().resume();
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertTrue(ShadowDialog.getLatestDialog() instanceof o && !ShadowDialog.getLatestDialog().isShowing());
  }

  /** Picks one image through edit_img and returns the editor's start. */
  ShadowActivity.IntentForResult openEditor(HomeMenus home, File source) {
    // edit_img opens the picker under code 553; the single picked image then opens Editor under
    // 1230 with the picked path as EXTRA_SOURCE.
    home.findViewById(R.id.edit_img).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(553, pick.requestCode);
    ArrayList<Image> images = new ArrayList<>(Collections.singletonList(new Image(source.getPath())));
    shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
    ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(1230, edit.requestCode);
    assertEquals(source.getPath(), edit.intent.getStringExtra(Editor.EXTRA_SOURCE));
    return edit;
  }

  @Test
  public void editedImageIsSavedAsJpegAndRecorded() throws Exception {
    ActivityController<HomeMenus> controller = Robolectric.buildActivity(HomeMenus.class).setup();
    HomeMenus home = controller.get();
    ShadowActivity.IntentForResult edit = openEditor(home, png(context, "source.png"));
    // Editor is built directly from the captured intent, since Robolectric does not launch started
    // activities itself.
    Editor editor = Robolectric.buildActivity(Editor.class, edit.intent).setup().get();
    ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
    ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      // Down, move and up draw a stroke; with ACTION_DOWN 0, ACTION_UP 1 and ACTION_MOVE 2 the x
      // values are 10, 50 and 30, all at y 150.
      root.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + action * 20, 150, 0));
    }
    // A non-empty cache shows the stroke was recorded as an edit.
    assertFalse(editor.photoEditor.isCacheEmpty());
    editor.photoEditor.addText("hello", 0);
    editor.save();
    // Saving finishes on a callback, so the loop sleeps 20 ms and idles the looper up to 100
    // times, about two seconds, until the editor finishes.
    for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    String output = edit.intent.getStringExtra(Editor.EXTRA_OUTPUT);
    byte[] head = Files.readAllBytes(new File(output).toPath());
    // JPEG files start with the bytes FF D8, confirming save used the JPEG format.
    assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    // The result is delivered to a recreated HomeMenus, which must still record the output path at
    // the front of the works list.
    controller.recreate().get().onActivityResult(1230, Activity.RESULT_OK, null);
    assertEquals(output, Works.list(context).get(0));
  }

  @Test
  public void discardingEditWritesAndRecordsNothing() throws Exception {
    HomeMenus home = Robolectric.setupActivity(HomeMenus.class);
    ShadowActivity.IntentForResult edit = openEditor(home, png(context, "source.png"));
    Editor editor = Robolectric.buildActivity(Editor.class, edit.intent).setup().get();
    editor.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(editor.isFinishing());
    assertFalse(new File(edit.intent.getStringExtra(Editor.EXTRA_OUTPUT)).exists());
    // A cancelled result from the editor must leave the works list empty.
    shadowOf(home).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
    assertTrue(Works.list(context).isEmpty());
  }

  WorkList open(int position) {
    // The viewer gets the position to open under the same ACTION_ATTACH_DATA key HomeMenus uses.
    return Robolectric.buildActivity(WorkList.class, new Intent(context, WorkList.class)
        .putExtra(Intent.ACTION_ATTACH_DATA, position)).setup().get();
  }

  @Test
  public void pagesStartAtTappedWorkWithTitleAndBackCloses() {
    Works.save(context, Arrays.asList("/w/a.gif", "/w/b.gif", "/w/c.gif"));
    WorkList viewer = open(1);
    assertEquals(1, viewer.viewPager.getCurrentItem());
    // The title is one-based, so position 1 of 3 reads "2 / 3".
    assertEquals("2 / 3", viewer.titleView.getText().toString());
    viewer.viewPager.setCurrentItem(2, false);
    assertEquals("3 / 3", viewer.titleView.getText().toString());
    // prev_btn closes the viewer.
    viewer.findViewById(R.id.prev_btn).performClick();
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void shareHandsCurrentFileToChooserAsContentUri() throws Exception {
    // newFile only picks an unused name, so these works exist only as paths; sharing still needs
    // none of their content.
    File second = Works.newFile(context, ".gif");
    Works.save(context, Arrays.asList(Works.newFile(context, ".jpg").getPath(), second.getPath()));
    WorkList viewer = open(1);
    viewer.findViewById(R.id.share).performClick();
    Intent chooser = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The type comes from the file name, so the .gif work at position 1 is shared as image/gif.
    assertEquals("image/gif", send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    // The file goes out as a content URI from the FileProvider, ending in the file's name, with
    // read permission granted to the receiver.
    assertEquals(second.getName(), uri.getLastPathSegment());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }
}

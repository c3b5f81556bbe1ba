/*
 * Runs GifLive and CamPro under Robolectric, feeding the image picker, the camera and the frame
 * retriever with shadowed results instead of real apps. The tests drive the screens through their
 * views and public fields, wait on the futures GifLive keeps in pendingTasks, then idle the main
 * looper so the results posted back to the main thread are applied before asserting. They cover
 * merging picked frames into a GIF, the one-frame refusal, reordering and undoable removal,
 * CamPro's hand-off of a copied video, and turning a video into frames that are deleted when the
 * screen goes.
 */
package com.raldevel.pro.camplus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.esafirm.imagepicker.model.Image;
import com.gifkit.app.core.dialog.GifPreviewDialog;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifLiveTest {

  /**
   * Robolectric's application context, which shares its files, cache and preferences with the
   * activities under test.
   */
  Context context = RuntimeEnvironment.getApplication();

  /** Opens GifLive and picks the given number of images through add_btn. */
  GifLive pick(int count) throws Exception {
    // setupActivity takes the screen through create, start and resume, so add_btn is laid out and
    // clickable.
    GifLive gifLive = Robolectric.setupActivity(GifLive.class);
    gifLive.findViewById(R.id.add_btn).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(gifLive).getNextStartedActivityForResult();
    // The picker is expected under request code 553, the same code HomeMenus uses for its picks.
    assertEquals(553, picker.requestCode);
    ArrayList<Image> images = new ArrayList<>();
    // Each image is a small PNG named by its index, 0.png, 1.png, and so on, in the cache folder.
    for (int i = 0; i < count; i++) images.add(new Image(HomeMenusTest.png(context, i + ".png").getPath()));
    // The picked images come back as Image parcelables under the "selectedImages" extra, as the
    // picker returns them.
    shadowOf(gifLive).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
    return gifLive;
  }

  @Test
  public void pickedFramesMergeIntoAnimatedGifAtBarRateRecordedAndPreviewed() throws Exception {
    GifLive gifLive = pick(2);
    assertEquals(2, gifLive.adapter.getItemCount());
    assertEquals(View.VISIBLE, gifLive.recyclerView.getVisibility());
    assertEquals(View.GONE, gifLive.findViewById(R.id.touch_2_add).getVisibility());
    TextView label = gifLive.findViewById(R.id.frame_rate_value);
    // Before the bar is touched the label shows the default of 24 fps.
    assertEquals("24 fps", label.getText().toString());
    // Setting progress 4 must relabel to 10 fps, which the frame delays are checked against below.
    gifLive.frameRateSeekBar.setProgress(4);
    assertEquals("10 fps", label.getText().toString());
    gifLive.findViewById(R.id.merge_gif_ctrl).performClick();
    // The processing overlay is shown as soon as merging starts, before the task finishes.
    assertEquals(View.VISIBLE, gifLive.findViewById(R.id.processing_root).getVisibility());
    // Merging leaves one pending task, keyed by the path of the GIF it writes.
    String path = gifLive.pendingTasks.keySet().iterator().next();
    gifLive.pendingTasks.get(path).get();
    // Completion is posted to the main thread, so the looper is idled before checking the file,
    // the works list and the dialog.
    shadowOf(Looper.getMainLooper()).idle();
    byte[] gif = Files.readAllBytes(new File(path).toPath());
    // GIF files begin with the six ASCII bytes "GIF89a".
    assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
    List<Integer> delays = new ArrayList<>();
    for (int i = 0; i + 5 < gif.length; i++) {
      // A Graphic Control Extension starts 0x21, 0xF9, then block size 4; its delay sits
      // little-endian in bytes 4 and 5, in hundredths of a second.
      if (gif[i] == 0x21 && gif[i + 1] == (byte) 0xF9 && gif[i + 2] == 4) delays.add((gif[i + 4] & 0xFF) | (gif[i + 5] & 0xFF) << 8);
    }
    // 10 fps means 100 ms per frame, which is 10 hundredths, once for each of the two frames.
    assertEquals(Arrays.asList(10, 10), delays);
    assertEquals(path, Works.list(context).get(0));
    assertTrue(ShadowDialog.getLatestDialog() instanceof GifPreviewDialog && ShadowDialog.getLatestDialog().isShowing());
    assertEquals(View.GONE, gifLive.findViewById(R.id.processing_root).getVisibility());
  }

  @Test
  public void mergeWithOneFrameOffersPicker() throws Exception {
    GifLive gifLive = pick(1);
    gifLive.findViewById(R.id.merge_gif_ctrl).performClick();
    // Idled so the snackbar is shown and findable before its action is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(gifLive.pendingTasks.isEmpty());
    gifLive.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    assertEquals(553, shadowOf(gifLive).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void dragReordersAndSwipeRemovesWithUndo() throws Exception {
    GifLive gifLive = pick(3);
    // Idled so the RecyclerView lays out and holders exist for findViewHolderForAdapterPosition.
    shadowOf(Looper.getMainLooper()).idle();
    List<File> frames = new ArrayList<>(gifLive.adapter.items);
    gifLive.swipeCallback.onMove(gifLive.recyclerView, gifLive.recyclerView.findViewHolderForAdapterPosition(0),
        gifLive.recyclerView.findViewHolderForAdapterPosition(2));
    assertEquals(Arrays.asList(frames.get(2), frames.get(1), frames.get(0)), gifLive.adapter.items);
    gifLive.swipeCallback.onSwiped(gifLive.recyclerView.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(frames.get(2), frames.get(0)), gifLive.adapter.items);
    gifLive.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    assertEquals(Arrays.asList(frames.get(2), frames.get(1), frames.get(0)), gifLive.adapter.items);
  }

  @Test
  public void recordedVideoIsCopiedAndHandedToGifLive() throws Exception {
    CamPro cam = Robolectric.setupActivity(CamPro.class);
    ShadowActivity.IntentForResult capture = shadowOf(cam).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
    Uri uri = Uri.parse("content://media/external/video/media/7");
    // The shadow resolver serves these three bytes for the fake video URI, so the copy can be
    // checked byte for byte.
    shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
    shadowOf(cam).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(uri));
    Intent next = shadowOf(cam).getNextStartedActivity();
    assertEquals(GifLive.class.getName(), next.getComponent().getClassName());
    File copy = new File(next.getStringExtra("BUNDLE_DATA"));
    assertTrue(copy.getPath().startsWith(context.getFilesDir().getPath()));
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
    assertTrue(cam.isFinishing());
  }

  @Test
  public void cancelledRecordingOpensNothing() {
    CamPro cam = Robolectric.setupActivity(CamPro.class);
    shadowOf(cam).receiveResult(shadowOf(cam).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(cam).getNextStartedActivity());
    assertTrue(cam.isFinishing());
  }

  @Test
  public void videoFramesFillGridInTimeOrderAndGoOnClose() throws Exception {
    File video = Works.newFile(context, ".mp4");
    video.createNewFile();
    // The duration is 3 × 250 = 750 ms, so frames are taken at 0, 250 and 500 ms.
    ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + 3 * Works.FRAME_STEP_MS);
    for (int i = 0; i < 3; i++) {
      // Frame times are given in microseconds, i × 250 × 1000, with widths 10, 11 and 12 so each
      // frame can be told apart by its width.
      ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * Works.FRAME_STEP_MS * 1000, Bitmap.createBitmap(10 + i, 4, Bitmap.Config.ARGB_8888));
    }
    ActivityController<GifLive> controller = Robolectric.buildActivity(GifLive.class,
        new Intent(context, GifLive.class).putExtra("BUNDLE_DATA", video.getPath())).setup();
    GifLive gifLive = controller.get();
    // Frame extraction is the pending task keyed by the app's package name.
    gifLive.pendingTasks.get(gifLive.getPackageName()).get();
    shadowOf(Looper.getMainLooper()).idle();
    List<File> frames = new ArrayList<>(gifLive.adapter.items);
    assertEquals(3, frames.size());
    for (int i = 0; i < 3; i++) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(frames.get(i).getPath(), options);
      // Widths 10, 11, 12 in grid order show the frames are kept in time order.
      assertEquals(10 + i, options.outWidth);
    }
    assertEquals(View.GONE, gifLive.findViewById(R.id.processing_root).getVisibility());
    // Destroying the screen must delete every extracted frame and the video it was handed.
    controller.pause().stop().destroy();
    for (File frame : frames) assertFalse(frame.exists());
    assertFalse(video.exists());
  }
}

/*
 * Opens the device camera to record a video as soon as the screen is created. A successful
 * recording is copied into a new file in the app's works folder and that copy's path is passed to
 * GifLive; whatever the outcome, the screen then closes.
 */
package com.raldevel.pro.camplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.gifkit.app.core.base.BaseActivity;
import com.raldevel.pro.camplus.Works;
import com.raldevel.procamplus.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class CamPro extends BaseActivity {

  /**
   * Only results carrying this code are treated as the camera's answer.
   */
  public static final int REQUEST_VIDEO = 1;

  @Override
  public int getLayoutId() {
    return R.layout.cam_pro;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The device's camera records the video.
    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled recording, or one returned without a content URI, skips straight to finish, so
    // nothing else is opened.
    if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
      // GifLive deletes the video it is given, so it gets the app's own copy.
      File video = Works.newFile(context, ".mp4");
      // The content URI is read through the ContentResolver and the stream is closed by
      // try-with-resources even when the copy fails.
      try (InputStream in = getContentResolver().openInputStream(data.getData())) {
        // Works.newFile returns a path that does not exist yet, which Files.copy needs without
        // REPLACE_EXISTING.
        Files.copy(in, video.toPath());
        // GifLive reads the video path from the "BUNDLE_DATA" extra; it is started only after the
        // copy has fully succeeded.
        startActivity(new Intent(context, GifLive.class).putExtra("BUNDLE_DATA", video.getAbsolutePath()));
      } catch (Exception e) {
      }
    }
    // Reached on every path, including a failed copy, so the screen never stays open.
    finish();
  }
}

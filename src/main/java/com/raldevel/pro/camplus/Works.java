package com.raldevel.pro.camplus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.raldevel.procamplus.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/** The app's own helpers: the stored works list, new work files, sharing and GIF frames. */
public class Works {

  public static final String PREFS_NAME = "works";
  public static final String KEY_PATHS = "paths";
  /** A video gives one frame for every step of this many milliseconds. */
  public static final long FRAME_STEP_MS = 250;

  /** The stored works list, newest first, as a new mutable list. */
  public static List<String> list(Context context) {
    List<String> paths = new ArrayList<>();
    try {
      JSONArray array = new JSONArray(context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_PATHS, "[]"));
      for (int i = 0; i < array.length(); i++) paths.add(array.getString(i));
    } catch (JSONException ignored) {
    }
    return paths;
  }

  public static void save(Context context, List<String> paths) {
    context.getSharedPreferences(PREFS_NAME, 0).edit().putString(KEY_PATHS, new JSONArray(paths).toString()).apply();
  }

  /** Records a newly saved work at the front of the list. */
  public static void add(Context context, String path) {
    List<String> paths = list(context);
    paths.add(0, path);
    save(context, paths);
  }

  /** A new, not yet created file in the works folder. */
  public static File newFile(Context context, String ext) {
    File dir = new File(context.getFilesDir(), "works");
    dir.mkdirs();
    for (long name = System.currentTimeMillis(); ; name++) {
      File file = new File(dir, name + ext);
      if (!file.exists()) return file;
    }
  }

  /** Hands the file to other apps through a chooser. */
  public static void share(Context context, File file) {
    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    String type = URLConnection.guessContentTypeFromName(file.getName());
    Intent send = new Intent(Intent.ACTION_SEND)
        .setType(type == null ? "image/*" : type)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
  }

  /** Writes the frames as a looping animated GIF, delayMs apart. */
  public static void writeGif(File file, int delayMs, List<Bitmap> frames) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      AnimatedGifEncoder encoder = new AnimatedGifEncoder();
      encoder.start(out);
      encoder.setRepeat(0);
      encoder.setDelay(delayMs);
      for (Bitmap frame : frames) encoder.addFrame(frame);
      encoder.finish();
    }
  }

  /** Frames of the video every FRAME_STEP_MS, as JPEG files in the cache folder, in time order. */
  public static List<File> videoFrames(Context context, String videoPath) throws IOException {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(videoPath);
      long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      String prefix = new File(videoPath).getName() + "_";
      List<File> files = new ArrayList<>();
      for (long ms = 0; ms < duration; ms += FRAME_STEP_MS) {
        Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame == null) continue;
        File file = new File(context.getCacheDir(), prefix + ms + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
          frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        files.add(file);
      }
      return files;
    } finally {
      retriever.release();
    }
  }
}

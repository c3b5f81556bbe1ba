/*
 * Lets the user gather image files in a three-column grid, reorder them by dragging, remove them
 * by swiping with undo, and then encode them in grid order into one GIF on a background executor.
 * When started with a "BUNDLE_DATA" path, it first extracts frames through Works.videoFrames and
 * appends them to the grid. When the activity is destroyed it deletes those frames and the source
 * file. Background jobs are kept in pendingTasks so the cancel button and onDestroy can cancel
 * them, and each job posts its UI changes back through handler.
 */
package com.raldevel.pro.camplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.b.l;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.model.Image;
import com.gifkit.app.core.AppExecutors;
import com.gifkit.app.core.adapter.FileGridAdapter;
import com.gifkit.app.core.base.BaseActivity;
import com.gifkit.app.core.dialog.GifPreviewDialog;
import com.gifkit.app.core.listener.SeekBarChangeAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.raldevel.pro.camplus.Works;
import com.raldevel.procamplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class GifLive extends BaseActivity {

  /**
   * Frames extracted from dataPath, kept so onDestroy can delete them; stays null if extraction
   * never succeeds.
   */
  public List<File> generatedFiles;
  public String dataPath;

  public FileGridAdapter adapter;
  public RecyclerView recyclerView;
  public TextView tipTitle;
  public AppCompatSeekBar frameRateSeekBar;
  public TextView frameRateValue;
  /**
   * Maps a key to its background job: a merge uses its output GIF's absolute path, and frame
   * extraction uses the package name. The map is synchronized because worker threads read it while
   * the UI thread writes it.
   */
  public Map<String, Future> pendingTasks = Collections.synchronizedMap(new ArrayMap<>());

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.add_btn:
      case R.id.touch_2_add:
        l picker = new l.a_2(this);
        picker.a_5.a(-1);
        picker.a_5.d(R.style.AppTheme);
        picker.a();
        break;

      case R.id.merge_gif_ctrl:
        // A merge needs at least two frames. With fewer, the snackbar action opens the picker by
        // replaying the add button's click.
        if (adapter.getItemCount() < 2) {
          Snackbar.make(recyclerView, R.string.merge_gif_tip, Snackbar.LENGTH_LONG)
              .setAction(R.string.merge_gif_add, view1 -> onClick(findViewById(R.id.add_btn))).show();
          return;
        }
        tipTitle.setText(R.string.merge_ing);
        findViewById(R.id.processing_root).setVisibility(View.VISIBLE);
        // The output file is chosen before the job is submitted, so its path can key the job in
        // pendingTasks.
        final File file = Works.newFile(context, ".gif");
        Future future = AppExecutors.EXECUTOR.submit(() -> {
          try {
            List<Bitmap> source = new ArrayList<>();
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
              // On each frame the job looks up its own future by path, and once meg_cancel has
              // cancelled it the loop stops before loading the next frame. The entry is put only
              // after submit returns, so on early iterations get may return null and loading
              // continues.
              Future existFuture = pendingTasks.get(file.getAbsolutePath());
              if (existFuture != null && existFuture.isCancelled()) return;
              // Load the frame as a bitmap at half the screen size and wait for the result.
              // Every decoded bitmap stays in the list until encoding ends, so frames are bounded
              // to half the screen in each dimension.
              source.add(Glide.with(context).asBitmap().load(adapter.getItem(i))
                  .submit(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2).get());
            }
            // Frame delay in milliseconds: progress p means (p+1)*2 frames per second, so the
            // delay is 1000/((p+1)*2), truncated. The default progress 11 gives 24 fps and 1000/24
            // = 41 ms.
            Works.writeGif(file, (int) (1000.0F / ((frameRateSeekBar.getProgress() + 1) * 2)), source);
          } catch (Exception e) {
            // On any failure the partial output is deleted, so the exists check below skips the
            // preview.
            file.delete();
          }
          // Skips all UI work once the base class has marked the activity destroyed or finished.
          if (!destroyed && !finished) {
            handler.post(() -> {
              findViewById(R.id.processing_root).setVisibility(View.GONE);
              if (file.exists()) {
                Future existFuture = pendingTasks.get(file.getAbsolutePath());
                // A merge that was cancelled but still finished writing is neither recorded nor
                // shown.
                if (existFuture != null && existFuture.isCancelled()) return;
                Works.add(context, file.getAbsolutePath());
                new GifPreviewDialog(context, file).show();
              }
            });
          }
        });
        pendingTasks.put(file.getAbsolutePath(), future);
        break;

      case R.id.meg_cancel:
        // Cancels every entry, so frame extraction and any merges stop together.
        cancelAll(pendingTasks.values());
        findViewById(R.id.processing_root).setVisibility(View.GONE);
        break;

      case R.id.prev_btn:
        onBackPressed();
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.gif_live;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Optional source path; when it is absent or empty the grid starts empty and waits for picked
    // images.
    dataPath = extras.getString("BUNDLE_DATA", null);
    try {
      frameRateSeekBar = findViewById(R.id.frame_rate_seekbar);
      frameRateValue = findViewById(R.id.frame_rate_value);
      recyclerView = findViewById(R.id.recyclerView);
      tipTitle = findViewById(R.id.tip_title);
      findViewById(R.id.prev_btn).setOnClickListener(this);
      findViewById(R.id.add_btn).setOnClickListener(this);
      findViewById(R.id.touch_2_add).setOnClickListener(this);
      findViewById(R.id.merge_gif_ctrl).setOnClickListener(this);
      findViewById(R.id.meg_cancel).setOnClickListener(this);
      findViewById(R.id.processing_root).setOnClickListener(this);
    } catch (Exception e) {
    }
    if (!TextUtils.isEmpty(dataPath)) {
      findViewById(R.id.processing_root).setVisibility(View.VISIBLE);
      tipTitle.setText(R.string.processing);
      // The adapter is created later in onCreate. handler.post defers each adapter access to a
      // later message, so the adapter is set by the time it runs.
      Future future = AppExecutors.EXECUTOR.submit(() -> {
        try {
          generatedFiles = Works.videoFrames(context, dataPath);
          handler.post(() -> {
            int count = adapter.getItemCount();
            adapter.addAll(generatedFiles);
            // The range starts at the previous count, so extracted frames land after any images
            // already in the grid.
            adapter.notifyItemRangeInserted(count, generatedFiles.size());
            updateEmptyState();
          });
        } catch (Exception e) {
          Log.w("GifLive", e);
        }
        // Closes the processing overlay whether extraction failed or not, by replaying meg_cancel.
        // That also cancels every job in pendingTasks, including any merge started in the
        // meantime.
        handler.post(() -> onClick(findViewById(R.id.meg_cancel)));
      });
      pendingTasks.put(getPackageName(), future);
    }
    frameRateSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows (progress+1)*2 frames per second, so progress 0 shows 2.
        frameRateValue.setText(getString(R.string.frame_rate, (progress + 1) * 2));
      }
    });
    // Set after the listener is attached, so moving from 0 to 11 fills the label with 24.
    frameRateSeekBar.setProgress(11);
    adapter = new FileGridAdapter(context);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 553 is the image picker's request code
    boolean selected = resultCode == Activity.RESULT_OK && requestCode == 553 && data != null;
    if (selected) {
      List<Image> images = data == null ? null : data.getParcelableArrayListExtra("selectedImages");
      if (images != null && !images.isEmpty()) {
        int oldCount = adapter.getItemCount();
        for (Image image : images) {
          // Picked files are appended straight to adapter.items, then one range insert from the
          // old count covers them all.
          adapter.items.add(new File(image.a()));
        }
        adapter.notifyItemRangeInserted(oldCount, images.size());
        updateEmptyState();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Jobs are cancelled before their input files are deleted below.
    cancelAll(pendingTasks.values());
    try {
      if (generatedFiles != null && !generatedFiles.isEmpty()) {
        for (File file : generatedFiles) {
          if (file != null) file.delete();
        }
      }
    } catch (Exception e) {
    }
    try {
      // The file at dataPath is deleted as well, so it is used only by this screen.
      if (!TextUtils.isEmpty(dataPath)) new File(dataPath).delete();
    } catch (Exception e) {
    }
  }

  /**
   * Dragging in all four directions reorders the grid; swiping left or right removes an item.
   */
  public ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
      ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
      int from = viewHolder.getAdapterPosition();
      int to = target.getAdapterPosition();
      // Each move event swaps two neighbours in adapter.items, and that list order is the frame
      // order the merge encodes.
      Collections.swap(adapter.items, from, to);
      adapter.notifyItemMoved(from, to);
      return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
      int position = viewHolder.getAdapterPosition();
      final File file = adapter.getItem(position);
      // Only the in-memory list changes; the file on disk is kept so undo can restore it.
      adapter.items.remove(position);
      adapter.notifyItemRemoved(position);
      updateEmptyState();
      Snackbar.make(recyclerView, R.string.err_remove, Snackbar.LENGTH_LONG)
          .setAction(R.string.confirm, view -> {
            // Undo reinserts the same File at the position it had when it was swiped.
            adapter.items.add(position, file);
            adapter.notifyItemInserted(position);
            updateEmptyState();
          }).show();
    }
  };

  /**
   * Shows the grid when it has items, otherwise the touch_2_add prompt.
   */
  public final void updateEmptyState() {
    try {
      recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
      findViewById(R.id.touch_2_add).setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    } catch (Exception e) {
    }
  }

}

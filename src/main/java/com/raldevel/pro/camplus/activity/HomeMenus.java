/*
 * Home screen that lists saved works from Works.list in a three-column grid and rebuilds that grid
 * on every onResume. Tapping an item opens WorkList at that position; swiping removes the path
 * from the stored list, and a snackbar offers undo. Buttons open the image picker for editing, or
 * start CamPro or GifLive. A picked image goes to Editor with a new .jpg output file, and that
 * file is recorded through Works.add when the editor returns OK. After the user leaves for another
 * screen, needsReload makes onRestart show a progress dialog, which the following onResume closes
 * once the grid is rebuilt.
 */
package com.raldevel.pro.camplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.b.l;
import c.c.a.c.b_2;
import c.h.a.o;

import com.esafirm.imagepicker.model.Image;
import com.gifkit.app.core.adapter.FileGridAdapter;
import com.gifkit.app.core.base.BaseActivity;
import com.github.solvovo.Editor;
import com.google.android.material.snackbar.Snackbar;
import com.raldevel.pro.camplus.Works;
import com.raldevel.procamplus.R;

import java.io.File;
import java.util.List;

public class HomeMenus extends BaseActivity {

  public FileGridAdapter adapter;
  /**
   * Output path given to Editor. It is kept in the saved state and restored in onCreate, so the
   * editor's result still finds it if the activity is recreated meanwhile.
   */
  public File editOutputFile;
  public o progressDialog;
  /**
   * Set when another screen is launched and read once by onRestart.
   */
  public boolean needsReload;
  public RecyclerView recyclerView;

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.edit_img:
        l picker = new l.a_2(activity);
        picker.a_5.a(true);
        picker.a_5.d(R.style.AppTheme);
        picker.a_5.a(-1);
        picker.a_5.b(false);
        picker.a_5.c(1);
        b_2.a().a = false;
        picker.a();
        break;

      case R.id.video_2_gif:
        startActivity(new Intent(context, CamPro.class));
        needsReload = true;
        break;

      case R.id.img_2_gif:
        startActivity(new Intent(context, GifLive.class));
        needsReload = true;
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.home_menus;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) editOutputFile = (File) savedInstanceState.getSerializable("editOutputFile");
    try {
      recyclerView = findViewById(R.id.recyclerView);
      findViewById(R.id.img_2_gif).setOnClickListener(this);
      findViewById(R.id.video_2_gif).setOnClickListener(this);
      findViewById(R.id.edit_img).setOnClickListener(this);
    } catch (Exception e) {
    }
    adapter = new FileGridAdapter(context);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
    // The tapped position becomes WorkList's starting page. It lines up because both screens load
    // Works.list in the same order.
    adapter.onItemClickListener = (view, position) -> startActivity(new Intent(context, WorkList.class)
        .putExtra(Intent.ACTION_ATTACH_DATA, position));
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      List<String> paths = Works.list(context);
      // The grid is cleared and refilled from storage on each resume, so works added on other
      // screens appear.
      adapter.clear();
      if (paths != null && !paths.isEmpty()) {
        for (int i = 0, size = paths.size(); i < size; i++) {
          adapter.add(new File(paths.get(i)));
        }
      }
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
    }
    // Closes the dialog from onRestart, which runs before onResume when the user returns.
    dismissProgress();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 553 is the image picker's request code, 1230 the editor's
    boolean selected = resultCode == Activity.RESULT_OK && requestCode == 553 && data != null;
    try {
      if (selected) {
        List<Image> images = data == null ? null : data.getParcelableArrayListExtra("selectedImages");
        // Only the first picked image is edited.
        Image selectedImage = images == null || images.isEmpty() ? null : images.get(0);
        if (selectedImage == null) return;
        // The output file is chosen before the editor opens. The result branch below checks the
        // same file.
        editOutputFile = Works.newFile(context, ".jpg");
        Editor.start(this, selectedImage.a(), editOutputFile.getAbsolutePath());
        needsReload = true;
      } else if (requestCode == Editor.REQUEST_CODE && resultCode == Activity.RESULT_OK && editOutputFile.exists()) {
        Works.add(context, editOutputFile.getAbsolutePath());
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("editOutputFile", editOutputFile);
  }

  public final void showProgress() {
    try {
      // Any earlier dialog is closed first, so at most one is held.
      dismissProgress();
      progressDialog = new o(context, true, false);
      progressDialog.b();
    } catch (Exception e) {
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    if (!needsReload) return;
    // Cleared at once, so the dialog shows once per screen launched.
    needsReload = false;
    showProgress();
  }

  public final void dismissProgress() {
    try {
      if (progressDialog == null) return;
      progressDialog.a();
      progressDialog = null;
    } catch (Exception e) {
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissProgress();
  }

  public ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(-1, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
      return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
      int position = viewHolder.getAdapterPosition();
      final File file = adapter.getItem(position);
      String path = file.getAbsolutePath();
      if (context != null && !TextUtils.isEmpty(path)) {
        // The path is removed from the stored list before the grid, keeping the stored order and
        // the grid positions aligned for undo.
        List<String> paths = Works.list(context);
        paths.remove(path);
        Works.save(context, paths);
      }
      adapter.items.remove(position);
      adapter.notifyItemRemoved(position);
      Snackbar.make(recyclerView, R.string.err_remove, Snackbar.LENGTH_LONG)
          .setAction(R.string.confirm, view -> {
            if (context != null && !TextUtils.isEmpty(path)) {
              List<String> undoPaths = Works.list(context);
              // Undo puts the path back at the same index in storage and in the grid.
              undoPaths.add(position, path);
              Works.save(context, undoPaths);
            }
            adapter.items.add(position, file);
            adapter.notifyItemInserted(position);
          }).show();
    }
  };

}

/*
 * Shows files as a grid of cropped squares and reports taps through an optional listener that can
 * be set at any time after creation.
 */
package com.gifkit.app.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/** Square cells of a three-column grid of files. */
public class FileGridAdapter extends BaseListAdapter<File> {

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  public OnItemClickListener onItemClickListener;

  public FileGridAdapter(Context context) {
    // The cell height is a third of the screen width, e.g. 1080 px wide gives 360 px tall cells,
    // matching a three-column width.
    super(context, context.getResources().getDisplayMetrics().widthPixels / 3, ImageView.ScaleType.CENTER_CROP);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
    // The listener field is read at click time, so a listener set after the holder was made still
    // gets the tap; null means taps are ignored.
    holder.itemView.setOnClickListener(view -> {
      // The position is read at click time so it follows moves and removals, and can be
      // RecyclerView.NO_POSITION (-1) for a holder being removed.
      if (onItemClickListener != null) onItemClickListener.onItemClick(view, holder.getAdapterPosition());
    });
    return holder;
  }
}

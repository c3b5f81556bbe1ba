package com.gifkit.app.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Full-size pages of the pictures at the given paths. */
public class PreviewPagerAdapter extends BaseListAdapter<String> {

  public PreviewPagerAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createImageHolder(ViewGroup.LayoutParams.MATCH_PARENT, ImageView.ScaleType.FIT_CENTER);
  }
}

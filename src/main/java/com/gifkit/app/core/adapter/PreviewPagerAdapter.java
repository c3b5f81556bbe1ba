package com.gifkit.app.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Full-size pages of the pictures at the given paths. */
public class PreviewPagerAdapter extends BaseListAdapter<String> {

  public PreviewPagerAdapter(Context context) {
    super(context, ViewGroup.LayoutParams.MATCH_PARENT, ImageView.ScaleType.FIT_CENTER);
  }
}

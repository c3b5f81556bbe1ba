/*
 * Pages through every saved path from Works.list, starting at the index passed in the
 * ACTION_ATTACH_DATA extra (default 0). The title shows the current page and the total count, and
 * the share button passes the current page's file to Works.share.
 */
package com.raldevel.pro.camplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.gifkit.app.core.adapter.PreviewPagerAdapter;
import com.gifkit.app.core.base.BaseActivity;
import com.raldevel.pro.camplus.Works;
import com.raldevel.procamplus.R;

import java.io.File;
import java.util.List;

public class WorkList extends BaseActivity {

  public TextView titleView;
  public PreviewPagerAdapter pagerAdapter;
  public ViewPager2 viewPager;

  @Override
  public int getLayoutId() {
    return R.layout.work_list;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      viewPager = findViewById(R.id.viewPager);
      titleView = findViewById(R.id.title);
      findViewById(R.id.prev_btn).setOnClickListener(this);
      findViewById(R.id.share).setOnClickListener(this);
    } catch (Exception e) {
    }
    pagerAdapter = new PreviewPagerAdapter(context);
    viewPager.setAdapter(pagerAdapter);
    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // Positions are zero-based, so the first page shows as 1.
        titleView.setText(getString(R.string.preview_format, position + 1, pagerAdapter.getItemCount()));
      }
    });
    pagerAdapter.clear();
    List<String> paths = Works.list(context);
    pagerAdapter.addAll(paths);
    pagerAdapter.notifyDataSetChanged();
    // Called after the data is loaded, so the requested index can be reached; false jumps there
    // without animation.
    viewPager.setCurrentItem(extras.getInt(Intent.ACTION_ATTACH_DATA, 0), false);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.prev_btn:
        onBackPressed();
        break;

      case R.id.share:
        Works.share(context, new File(pagerAdapter.getItem(viewPager.getCurrentItem())));
        break;
    }
  }
}

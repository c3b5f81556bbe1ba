/*
 * Splash screen that waits 1500 ms, then finishes itself and opens HomeMenus; onDestroy removes
 * the pending runnable so leaving early launches nothing.
 */
package com.raldevel.pro.camplus.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gifkit.app.core.base.BaseActivity;
import com.raldevel.procamplus.R;

public class IndexAct extends BaseActivity {

  public final Runnable homeRunnable = () -> {
    finish();
    startActivity(new Intent(context, HomeMenus.class));
  };

  @Override
  public int getLayoutId() {
    return R.layout.index_act;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler.postDelayed(homeRunnable, 1500L);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    handler.removeCallbacks(homeRunnable);
  }
}

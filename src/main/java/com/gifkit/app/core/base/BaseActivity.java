/*
 * Gives each screen its common setup in onCreate: main-thread handler, never-null extras, display
 * metrics and the subclass layout. It records finish and destroy in volatile flags that background
 * work can check, and cancels a set of futures on request.
 */
package com.gifkit.app.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.concurrent.Future;

/** Base of the screens: sets the layout, keeps the common fields and is their click listener. */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

  public Context context;
  public Activity activity;
  public Handler handler;
  public Bundle extras;
  public DisplayMetrics displayMetrics;
  /**
   * Volatile because these flags are written on the main thread and read by tasks on other
   * threads.
   */
  public volatile boolean destroyed;
  public volatile boolean finished;

  public abstract int getLayoutId();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    activity = this;
    handler = new Handler(Looper.getMainLooper());
    extras = getIntent().getExtras();
    // An empty Bundle lets subclasses read extras without a null check when the screen was started
    // with none.
    if (extras == null) extras = new Bundle();
    displayMetrics = getResources().getDisplayMetrics();
    // Runs last, so the fields above are set before the subclass layout is inflated; getLayoutId
    // comes from the subclass.
    setContentView(getLayoutId());
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void finish() {
    // Set before super.finish so work checking the flag sees it as soon as finishing begins.
    finished = true;
    super.finish();
  }

  @Override
  public void onDestroy() {
    destroyed = true;
    super.onDestroy();
  }

  public void cancelAll(Collection<Future> futures) {
    for (Future future : futures) {
      // Null entries are skipped; cancel(true) also interrupts a task that is already running.
      if (future != null) future.cancel(true);
    }
  }
}

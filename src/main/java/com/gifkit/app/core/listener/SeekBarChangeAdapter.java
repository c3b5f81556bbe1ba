package com.gifkit.app.core.listener;

import android.widget.SeekBar;

/** An OnSeekBarChangeListener that does nothing, for overriding only what is needed. */
public class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}

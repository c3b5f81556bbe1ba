/*
 * A dialog whose only content is an ImageView, into which Glide loads the given file as an
 * animated GIF.
 */
package com.gifkit.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows a GIF playing. */
public class GifPreviewDialog extends Dialog {

  public GifPreviewDialog(Context context, File file) {
    super(context);
    ImageView imageView = new ImageView(context);
    setContentView(imageView);
    Glide.with(context).asGif().load(file).into(imageView);
  }
}

package c.h.a;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for a progress dialog library that no registry serves: a plain spinner dialog. */
public class o extends Dialog {

  public o(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
    super(context);
    setContentView(new ProgressBar(context));
    setCancelable(cancelable);
    setCanceledOnTouchOutside(canceledOnTouchOutside);
  }

  public void b() {
    show();
  }

  public void a() {
    dismiss();
  }
}

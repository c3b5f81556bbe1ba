package c.c.a.b;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the image picker library, which no registry serves: opens PickerActivity for 553. */
public class l {

  public final Activity activity;
  public final Options a_5 = new Options();

  public l(Activity activity) {
    this.activity = activity;
  }

  public void a() {
    activity.startActivityForResult(new Intent(activity, PickerActivity.class)
        .putExtra(PickerActivity.EXTRA_LIMIT, a_5.limit), 553);
  }

  public static class a_2 extends l {

    public a_2(Activity activity) {
      super(activity);
    }
  }

  /** The picker's options: c(int) is the most images to pick; the rest are ignored. */
  public static class Options {

    public int limit;

    public void a(int mode) {
    }

    public void a(boolean first) {
    }

    public void b(boolean second) {
    }

    public void c(int limit) {
      this.limit = limit;
    }

    public void d(int theme) {
    }
  }
}

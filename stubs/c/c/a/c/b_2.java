package c.c.a.c;

/** Stand-in for the image picker library's settings: the one instance, and its logging switch. */
public class b_2 {

  private static final b_2 INSTANCE = new b_2();

  public boolean a = true;

  public static b_2 a() {
    return INSTANCE;
  }
}

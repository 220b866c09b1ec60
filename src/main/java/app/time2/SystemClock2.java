package app.time2;

/**
 * Clock backed by the system wall clock; the constructor is private, so obtain it through
 * getInstance.
 */
public class SystemClock2 implements Clock {
  private static SystemClock2 instance;

  private SystemClock2() {
    // Empty.
  }

  public static SystemClock2 getInstance() {
    if (instance == null) {
      instance = new SystemClock2();
    }
    return instance;
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }


}

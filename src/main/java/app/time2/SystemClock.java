/*
 * Clock backed by System.currentTimeMillis, with a private constructor and one instance created
 * lazily on the first getInstance call.
 */
package app.time2;

public class SystemClock implements Clock {
  private static SystemClock instance;

  private SystemClock() {
    // Empty.
  }

  public static SystemClock getInstance() {
    if (instance == null) {
      instance = new SystemClock();
    }
    return instance;
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }


}

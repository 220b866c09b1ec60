/*
 * Source of the current time in milliseconds, letting callers be given a time source other than
 * the system clock.
 */
package app.time2;

public interface Clock {
  long currentTimeMillis();
}

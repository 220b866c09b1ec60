/*
 * Immutable pair of long start and end times, made through a Builder that defaults both to 0 and
 * passes them into a new instance on build.
 */
package app.telemetry.model;

public final class TimeRange {
  private static final TimeRange DEFAULT_INSTANCE = new Builder().build();
  private final long startTime;
  private final long endTime;

  TimeRange(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code TimeRange}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Fl.d_2(tag = 1)
  public long getStartTime() {
    return startTime;
  }

  @Fl.d_2(tag = 2)
  public long getEndTime() {
    return endTime;
  }

  /**
   * Builder
   */
  public static final class Builder {
    private long startTime = 0L;
    private long endTime = 0L;

    Builder() {
    }

    /**
     * Both values pass through as given, with no check that startTime is not after endTime. A
     * field never set stays 0.
     */
    public TimeRange build() {
      return new TimeRange(
      startTime, 
      endTime);
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }
  }
}

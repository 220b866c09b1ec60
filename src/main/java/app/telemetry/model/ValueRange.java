package app.telemetry.model;

/**
 * Contains a range between a minimal and a maximal value
 */
public final class ValueRange {
  /**
   * Bounds are stored as given, so a minValue above maxValue is not rejected. With no setters
   * called, both bounds are 0.
   */
  private static final ValueRange DEFAULT_INSTANCE = new Builder().build();
  private final long minValue;
  private final long maxValue;

  ValueRange(long minValue, long maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code ValueRange}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Fl.d_2(tag = 2)
  public long getMaxValue() {
    return maxValue;
  }

  @Fl.d_2(tag = 1)
  public long getMinValue() {
    return minValue;
  }

  /**
   * Builder
   */
  public static final class Builder {
    private long minValue = 0L;
    private long maxValue = 0L;

    Builder() {
    }

    /**
     * Setter order does not matter; only the values present at build time are used.
     */
    public ValueRange build() {
      return new ValueRange(
      minValue, 
      maxValue);
    }

    public Builder setMaxValue(long maxValue) {
      this.maxValue = maxValue;
      return this;
    }

    public Builder setMinValue(long minValue) {
      this.minValue = minValue;
      return this;
    }
  }
}

/*
 * Immutable record that pairs a long timestamp with a DropReason. Its Builder starts at timestamp
 * 0 and REASON_UNKNOWN and passes both into a new instance on build.
 */
package app.telemetry.model;

/**
 * Record of a dropped event
 */
public final class EventDropRecord {
  private static final EventDropRecord DEFAULT_INSTANCE = new Builder().build();
  private final long timestamp;
  private final DropReason reason;

  EventDropRecord(long timestamp, DropReason reason) {
    this.timestamp = timestamp;
    this.reason = reason;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code EventDropRecord}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Fl.d_2(tag = 1)
  public long getTimestamp() {
    return timestamp;
  }

  @Fl.d_2(tag = 3)
  public DropReason getReason() {
    return reason;
  }

  /**
   * Each code is stored in a field rather than taken from ordinal(), so reordering the constants
   * keeps every numeric code. A new constant needs a value of its own.
   */
  public enum DropReason implements Fl.c_2 {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    private final int value;

    DropReason(int value) {
      this.value = value;
    }

    /**
     * Returns the numeric value of the reason
     */
    @Override
    public int h() {
      // For example, CACHE_FULL returns 2 and REASON_UNKNOWN returns 0.
      return value;
    }
  }

  /**
   * Builder
   */
  public static final class Builder {
    private long timestamp = 0L;
    private DropReason reason = DropReason.REASON_UNKNOWN;

    Builder() {
    }

    /**
     * A builder can call build more than once. Each call takes the values set so far, and later
     * setter calls do not alter records already built.
     */
    public EventDropRecord build() {
      return new EventDropRecord(
      timestamp, 
      reason);
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Sets the reason
     */
    public Builder setReason(DropReason reason) {
      this.reason = reason;
      return this;
    }
  }
}

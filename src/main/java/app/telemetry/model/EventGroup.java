/*
 * Immutable pairing of a source string with a list of EventDropRecord values, put together through
 * its Builder. build wraps the builder's list in an unmodifiable view rather than copying it.
 */
package app.telemetry.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List of records that have the same source
 */
public final class EventGroup {
  private static final EventGroup DEFAULT_INSTANCE = new Builder().build();
  private final String source;
  private final List<EventDropRecord> records;

  EventGroup(String source, List<EventDropRecord> records) {
    this.source = source;
    this.records = records;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code EventGroup}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Cl.a_2.a_3
  @Fl.d_2(tag = 2)
  public List<EventDropRecord> getRecords() {
    return records;
  }

  @Fl.d_2(tag = 1)
  public String getSource() {
    return source;
  }

  /**
   * Builder
   */
  public static final class Builder {
    /**
     * The defaults are an empty source and an empty list, so a builder with nothing set still
     * builds a group with non-null fields.
     */
    private String source = "";
    private List<EventDropRecord> records = new ArrayList<>();

    Builder() {
    }

    public EventGroup build() {
      return new EventGroup(
      source, 
      Collections.unmodifiableList(records));
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through any group
     * already built from it. Passing null makes build throw NullPointerException inside
     * Collections.unmodifiableList.
     */
    public Builder setRecords(List<EventDropRecord> records) {
      this.records = records;
      return this;
    }

    public Builder setSource(String source) {
      this.source = source;
      return this;
    }
  }
}

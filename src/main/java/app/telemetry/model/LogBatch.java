package app.telemetry.model;

import com.google.android.datatransport.runtime.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A batch of drop records grouped by source, with a value window, client information and a label.
 */
public final class LogBatch {
  /**
   * Built from defaults only: null window and client info, an empty event list and an empty label.
   */
  private static final LogBatch DEFAULT_INSTANCE = new Builder().build();
  private final ValueRange window;
  private final List<EventGroup> events;
  private final ClientInfo clientInfo;
  private final String label;

  /**
   * Package-private, so outside this package instances come from Builder.build, which wraps the
   * event list.
   */
  LogBatch(ValueRange window, List<EventGroup> events, ClientInfo clientInfo, String label) {
    this.window = window;
    this.events = events;
    this.clientInfo = clientInfo;
    this.label = label;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code LogBatch}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Fl.d_2(tag = 4)
  public String getLabel() {
    return label;
  }

  @Cl.a_2.a_3
  @Fl.d_2(tag = 3)
  public ClientInfo getClientInfo() {
    return clientInfo;
  }

  @Cl.a_2.a_3
  @Fl.d_2(tag = 2)
  public List<EventGroup> getEvents() {
    return events;
  }

  @Cl.a_2.a_3
  @Fl.d_2(tag = 1)
  public ValueRange getWindow() {
    return window;
  }

  /**
   * Serialize this object to a byte array.
   *
   * @return the serialized bytes
   */
  public byte[] toByteArray() {
    return m_2.a(this);
  }

  /**
   * Builder
   */
  public static final class Builder {
    private ValueRange window = null;
    /**
     * build wraps this same list in an unmodifiable view rather than copying it. A later addEvent
     * on this builder therefore also shows up in batches it already built.
     */
    private List<EventGroup> events = new ArrayList<>();
    private ClientInfo clientInfo = null;
    /**
     * label starts as an empty string; window and clientInfo stay null unless set.
     */
    private String label = "";

    Builder() {
    }

    /**
     * The event is appended as given, including null.
     */
    public Builder addEvent(EventGroup event) {
      this.events.add(event);
      return this;
    }

    public LogBatch build() {
      return new LogBatch(
      window, 
      Collections.unmodifiableList(events), 
      clientInfo, 
      label);
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Builder setClientInfo(ClientInfo clientInfo) {
      this.clientInfo = clientInfo;
      return this;
    }

    /**
     * Sets the window field
     */
    public Builder setWindow(ValueRange window) {
      this.window = window;
      return this;
    }
  }
}

/*
 * Immutable value holding one TimeRange, made through its Builder. newBuilder hands out a builder,
 * setSdkInfo records the range, and build passes it into a new instance.
 */
package app.telemetry.model;

public final class ClientInfo {
  /**
   * Built from an untouched builder, so its sdkInfo is null.
   */
  private static final ClientInfo DEFAULT_INSTANCE = new Builder().build();
  private final TimeRange sdkInfo;

  ClientInfo(TimeRange sdkInfo) {
    this.sdkInfo = sdkInfo;
  }

  /**
   * Returns a new {@code Builder} for constructing instances of {@code ClientInfo}.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  @Cl.a_2.a_3
  @Fl.d_2(tag = 1)
  public TimeRange getSdkInfo() {
    return sdkInfo;
  }

  /**
   * Builder
   */
  public static final class Builder {
    private TimeRange sdkInfo = null;

    Builder() {
    }

    public ClientInfo build() {
      return new ClientInfo(
      sdkInfo);
    }

    public Builder setSdkInfo(TimeRange sdkInfo) {
      this.sdkInfo = sdkInfo;
      return this;
    }
  }
}

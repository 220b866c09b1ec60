/*
 * Collects detector, options and config specs through chained setters that each return this, then
 * turns them into a DetectorSettings. Package-level static getters let other code read the three
 * fields, which stay null until set.
 */
package app.events2;

public final class Builder {
  private DetectorSpec detector;
  private OptionsSpec options;
  private ConfigSpec config;

  static OptionsSpec getOptions(Builder builder) {
    return builder.options;
  }

  
  static DetectorSpec getDetector(Builder builder) {
    return builder.detector;
  }

  
  static ConfigSpec getConfig(Builder builder) {
    return builder.config;
  }

  

  public final Builder setOptions(OptionsSpec options) {
    this.options = options;
    return this;
  }

  public final Builder setDetector(DetectorSpec detector) {
    this.detector = detector;
    return this;
  }

  
  public final Builder setConfig(ConfigSpec config) {
    this.config = config;
    return this;
  }

  public final DetectorSettings build() {
    return new DetectorSettings(this, null);
  }
}

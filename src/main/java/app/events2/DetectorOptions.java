/*
 * Abstract detector options exposing enabled, name and version; forName returns a builder preset
 * with the given name, enabled true and version 1.
 */
package app.events2;

public abstract class DetectorOptions {

  public abstract boolean isEnabled();

  public abstract String getName();


  public abstract int getVersion();

  public static AbstractDetectorOptionsBuilder forName(String name) {
    DetectorOptionsBuilder builder = new DetectorOptionsBuilder();
    builder.setName(name);
    builder.setEnabled(true);
    builder.setVersion(1);
    return builder;
  }
}

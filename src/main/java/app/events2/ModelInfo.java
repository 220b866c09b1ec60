/*
 * Final type declaring its own equals and hashCode overrides, nothing more.
 */
package app.events2;

public final class ModelInfo {

  @Override
  public final boolean equals(@k.NonNullMarker Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }

}

/*
 * Final key type whose only members override equals and hashCode.
 */
package app.events2;

public final class ModelKey {
  @Override
  public final boolean equals(@k.NonNullMarker Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }

}

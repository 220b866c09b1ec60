/*
 * Holds the Metadata taken from a MetadataSource at construction and exposes it as field number 1.
 */
package app.events2;

public final class MetadataHolder {
  private final Metadata metadata;

  @FieldNumber(value = 1)
  @k.NonNullMarker
  public final Metadata getMetadata() {
    return metadata;
  }

  
  MetadataHolder(MetadataSource source, MetadataBuilder builder) {
    metadata = MetadataSource.metadataOf(source);
  }
}

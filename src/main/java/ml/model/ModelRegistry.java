package ml.model;

import sdk.KeepForSdk;

/**
 * This interface declares nothing; it serves only as a type.
 */
@KeepForSdk
public interface ModelRegistry {
}

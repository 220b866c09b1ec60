package ml.model;

import sdk.KeepForSdk;

/**
 * This interface declares no members and serves only as a type to implement.
 */
@KeepForSdk
public interface ModelSource {
}

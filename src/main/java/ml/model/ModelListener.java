package ml.model;

import sdk.KeepForSdk;

/**
 * This interface declares no members and serves as a type only.
 */
@KeepForSdk
public interface ModelListener {
}

package ml.model;

import sdk.KeepForSdk;

/**
 * This interface has no members and acts only as a common type.
 */
@KeepForSdk
public interface ModelOptionsBase {
}

package ml.model;

import sdk.KeepForSdk;

/**
 * This interface has no members and is used only for typing.
 */
@KeepForSdk
public interface ModelStatus {
}

package ml.model;

import sdk.KeepForSdk;

/**
 * This interface has no members and is used only as a type.
 */
@KeepForSdk
public interface ModelDownloadCondition {
}

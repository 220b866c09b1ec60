package ml.model;

import sdk.KeepForSdk;

/**
 * This interface declares no members; implementers add no required methods.
 */
@KeepForSdk
public interface ModelInterpreter {
}

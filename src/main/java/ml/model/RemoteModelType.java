package ml.model;

import remote.RemoteModel;
import sdk.KeepForSdk;

/**
 * The type parameter is bounded to RemoteModel subtypes; the interface declares no members.
 */
@KeepForSdk
public interface RemoteModelType<RemoteT extends RemoteModel> {
}

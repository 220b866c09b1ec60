/*
 * Empty interface generic over a RemoteModel subtype, declaring no methods.
 */
package ml.model;

import com.google.mlkit.common.model.RemoteModel;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface RemoteModelType<RemoteT extends RemoteModel> {
}

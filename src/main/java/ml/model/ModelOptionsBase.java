/*
 * Empty interface annotated KeepForSdk; it declares no methods.
 */
package ml.model;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface ModelOptionsBase {
}

package mlkit.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Marker for the input accepted by a {@link ModelRunner}.
 *
 */
@KeepForSdk
public interface ModelSpec { }

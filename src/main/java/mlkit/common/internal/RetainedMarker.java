/*
 * Memberless marker retained in class files but not at runtime, with no target restriction
 * declared.
 */
package mlkit.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@KeepForSdk
@Retention(RetentionPolicy.CLASS)
public @interface RetainedMarker {
}

/*
 * Six feature constants, all annotated NonNull; KeepForSdk marks the type and four of the
 * constants.
 */
package ml.model;

import androidx.annotation.NonNull;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public enum MlFeature {
    @NonNull
    FACE_DETECTION,
    @NonNull
    SMART_REPLY,
    @KeepForSdk
    @NonNull
    TRANSLATE,
    @KeepForSdk
    @NonNull
    ENTITY_EXTRACTION,
    @KeepForSdk
    @NonNull
    TOXICITY_DETECTION,
    @KeepForSdk
    @NonNull
    IMAGE_CAPTIONING
}

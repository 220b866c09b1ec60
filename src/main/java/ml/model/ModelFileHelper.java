/*
 * Holds three model-directory name constants and the MlKitContext a helper is built with. Each
 * directory name comes from formatting one shared pattern with a category word, so the three
 * differ only in that word.
 */
package ml.model;

import com.google.android.gms.common.annotation.KeepName;
import androidx.annotation.NonNull;
import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.mlkit.common.sdkinternal.MlKitContext;

@KeepForSdk
public class ModelFileHelper {
    private static final com.google.android.gms.common.internal.GmsLogger LOGGER = new com.google.android.gms.common.internal.GmsLogger("ModelFileHelper", "");
    /**
     * For example, substituting translate into the pattern yields
     * com.google.mlkit.translate.models.
     */
    @KeepName
    @NonNull
    public static final String TRANSLATE_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"translate"});
    @KeepName
    @NonNull
    public static final String CUSTOM_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"custom"});
    /**
     * Package-private, unlike the two public directory names above.
     */
    @KeepName
    static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"base"});
    private final MlKitContext modelManager;

    /**
     * Stores the given context; the field is final and set only here.
     */
    public ModelFileHelper(@NonNull MlKitContext mlKitContext) {
        this.modelManager = mlKitContext;
    }
}

package ml.model;

import annotation.KeepName;
import annotation.NonNull;
import sdk.KeepForSdk;

import mlkit.common.internal.MlKitContext;

@KeepForSdk
public class ModelFileHelper {
    private static final logging.Logger LOGGER = new logging.Logger("ModelFileHelper", "");
    /**
     * All three names share one pattern; for example, "translate" gives
     * com.google.mlkit.translate.models.
     */
    @KeepName
    @NonNull
    public static final String TRANSLATE_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"translate"});
    @KeepName
    @NonNull
    public static final String CUSTOM_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"custom"});
    /**
     * Package-private, unlike the two public directory names.
     */
    @KeepName
    static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", new Object[]{"base"});
    private final MlKitContext modelManager;

    public ModelFileHelper(@NonNull MlKitContext mlKitContext) {
        this.modelManager = mlKitContext;
    }
}

package mlkit.common.internal;

import com.google.android.gms.common.Feature;

public final class ModuleFeatureListProvider implements Fj.c_2
{
    public final Feature[] features;

    public ModuleFeatureListProvider(final Feature[] features)
    {
        // The caller's array is held as given, not copied.
        this.features = features;
    }

    /**
     * Returns the features given at construction.
     *
     * @return The features held by this provider.
     */
    @Override
    public final Feature[] a()
    {
        Feature[] moduleFeatures = OptionalModuleFeatures.FEATURES;
        // This is the same array passed in, so any caller can change it.
        return this.features;
    }
}

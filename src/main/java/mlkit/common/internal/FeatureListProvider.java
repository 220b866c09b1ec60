package mlkit.common.internal;

import com.google.android.gms.common.Feature;

public final class FeatureListProvider implements Fj.c_2
{
    /**
     * The caller's array is held as given, not copied.
     */
    public final Feature[] features;

    public FeatureListProvider(final Feature[] array)
    {
        this.features = array;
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
        // This is the same array passed in, so changes by a caller also change this provider.
        return this.features;
    }

}

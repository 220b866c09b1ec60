package mlkit.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

import androidx.annotation.NonNull;

/**
 * Holds resource cleaner.
 */
@KeepForSdk
public class CleanerHolder
{

    private final CleanerRegistry cleaner;

    /**
     * @param cleaner cleaner instance to be stored
     */
    public CleanerHolder(@NonNull CleanerRegistry cleaner)
    {
        // The reference is stored but never read in this class.
        this.cleaner = cleaner;
    }

}

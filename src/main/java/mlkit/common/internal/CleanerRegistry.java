package mlkit.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import androidx.annotation.NonNull;

/**
 * Registry for cleanup actions, processed by a daemon thread.
 */
public class CleanerRegistry
{

    /**
     * Represents cleaning action.
     */
    public interface Cleanable
    {
        /**
         * Cleans up the resources associated with this cleanable object.
         */
        @KeepForSdk
        void clean();
    }

    private final ReferenceQueue referenceQueue;

    private final Set references;

    private CleanerRegistry()
    {
        // register and the cleaner thread share these two objects.
        this.referenceQueue = new ReferenceQueue();
        // Synchronized because the cleaner thread also uses this set.
        this.references = Collections.synchronizedSet(new HashSet());
    }

    /**
     * Create a new cleaner
     */
    @KeepForSdk
    @NonNull
    public static CleanerRegistry create()
    {
        CleanerRegistry cleaner = new CleanerRegistry();
        // The registry watches itself, but its cleanup action does nothing.
        cleaner.register(cleaner, new NoOpRunnable());
        ReferenceCleaner referenceCleaner = new ReferenceCleaner(cleaner.referenceQueue, cleaner.references);
        Thread cleanerThread = new Thread(referenceCleaner, "MlKitCleaner");
        // A daemon thread, so it never keeps the process alive.
        cleanerThread.setDaemon(true);
        cleanerThread.start();
        return cleaner;
    }

    /**
     * Registers the cleanup action with cleaner
     *
     * @param object   The object to monitor
     * @param runnable The cleanup action
     * @return {@link Cleanable} instance for this cleaning action.
     */
    @KeepForSdk
    @NonNull
    public Cleanable register(@NonNull Object object, @NonNull Runnable runnable)
    {
        CleanableReference reference = new CleanableReference(object, this.referenceQueue, this.references, runnable, null);
        // A Reference is enqueued only while it is still reachable, and this set keeps it so.
        this.references.add(reference);
        return reference;
    }

}

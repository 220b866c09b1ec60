package mlkit.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

/**
 * Map-like cache that returns a value from cache or calls {@link ComputeOnceCache#create} to acquire the value.
 */
@KeepForSdk
public abstract class ComputeOnceCache<K, V> {

    @GuardedBy("cache")
    private final Map<K, V> cache = new HashMap<K, V>();

    /**
     * Retrieve a value from the cache or create the value.
     *
     * @param key to retrieve the value.
     * @return the value that is cached or created.
     */
    @KeepForSdk
    @NonNull
    public V get(@NonNull K key)
    {
        // create runs while this lock is held, so a slow create blocks every get on this cache.
        synchronized (this.cache)
        {
            // containsKey rather than a null check, so a cached null is not computed again.
            if (this.cache.containsKey(key))
            {
                return this.cache.get(key);
            }
            // Each key is created at most once, because the check and put happen under the same
            // lock.
            V result = this.create(key);
            this.cache.put(key, result);
            return result;
        }
    }

    /**
     * Implemented to allow computation of the value associated with the key when a value for the key is not available.
     *
     * @param key key whose associated value is to be computed and put into the cache if not present.
     * @return value to be cached and return back to the caller.
     */
    @KeepForSdk
    @NonNull
    protected abstract V create(@NonNull K key);

}

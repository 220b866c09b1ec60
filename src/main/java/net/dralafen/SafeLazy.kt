package net.dralafen

/**
 * Lazily computes a value from a parameter on first access and caches it.
 * The initializer runs at most once and is released afterwards.
 */
internal class SafeLazy<P, T>(initializer: (P) -> T) {
    private var initializer: ((P) -> T)? = initializer
    /**
     * The marker, not null, means "not computed", so an initializer that returns null is cached
     * like any other value.
     */
    @Volatile
    private var cachedValue: Any? = UninitializedValue

    /**
     * Only the first caller's parameter is used. Once a value is cached, later parameters are
     * ignored.
     */
    fun getValue(parameter: P): T {
        val initializedValue = cachedValue
        // Locking is required to avoid race conditions when initializing cached value.
        @Suppress("UNCHECKED_CAST")
        return if (initializedValue !== UninitializedValue) {
            // We're checking if object is initialized by comparing with UninitializedValue object instead of null.
            initializedValue as T
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have stored the value
                // since the first read.
                if (cachedValue === UninitializedValue) {
                    cachedValue = initializer!!(parameter)
                    // Released so the lambda and whatever it captures can be collected. The
                    // recheck above means it is never called twice.
                    initializer = null
                }
                cachedValue as T
            }
        }
    }
}

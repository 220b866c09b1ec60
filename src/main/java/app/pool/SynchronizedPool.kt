/*
 * Runs each acquire and release of SimplePool under one shared lock, so calls from different
 * threads take turns.
 */
package app.pool

open class SynchronizedPool<T : Any> (maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    /**
     * A private lock object, which code outside this class cannot lock on.
     */
    private val lock = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) { super.release(instance) }
    }

    override fun acquire(): T? {
        return synchronized(lock) { super.acquire() }
    }
}

package paging

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Helper class that managed a registered list of invalidate callbacks, ensuring two main properties
 *
 * 1: The callback is always called if the source is already invalid
 * 2: If the source is invalidated, the callbackInvoker is called exactly once for each registered
 * callback
 *
 * @param callbackInvoker lambda that calls an invalidation callback whenever called.
 * @param invalidGetter optional value used to check invalidation state on registration. If it
 *                      reports the source as invalid, the tracker dispatches before handling
 *                      the registered callback.
 * @suppress
 */
class InvalidateCallbackTracker<T : Any>(
    private val callbackInvoker: (callback: T) -> Unit,
    private val invalidGetter: (() -> Boolean)? = null
) {
    val callbackCount: Int
        get() = callbacks.size

    private val lock = ReentrantLock()

    private val callbacks = mutableListOf<T>()

    /**
     * True once `dispatch` has been called.
     */
    val isDispatched: Boolean
        get() = dispatched

    /**
     * Never reset to false, so once dispatched every later register invokes its callback directly.
     */
    private var dispatched = false

    /**
     * Calls callbackInvoker for every registered callback, and marks tracker as dispatched.
     *
     * Future calls to register will no longer be added, instead directly
     * invalidating using callbackInvoker
     */
    fun dispatch(): Boolean {
        // Unlocked fast path. The check is repeated under the lock because another thread may
        // dispatch between the two reads.
        if (dispatched) {
            return false
        }
        val callbacks = lock.withLock {
            if (dispatched) {
                return false
            }

            dispatched = true
            // Copy, then clear under the lock, so callbacks run outside it. A slow callback then
            // never blocks register or unregister on other threads.
            val copy = callbacks.toList()
            callbacks.clear()

            copy
        }

        for (callback in callbacks) {
            callbackInvoker(callback)
        }
        return true
    }

    /**
     * Registers the callback, or if already invalid, calls it immediately.
     *
     * @param callback Callback to register, or be called.
     */
    fun register(callback: T) {
        // A null invalidGetter counts as still valid.
        val callbackIsInvalid = invalidGetter?.invoke() ?: false
        if (callbackIsInvalid) {
            dispatch()
        }
        if (dispatched) {
            callbackInvoker(callback)
            return
        }

        // notAdded is true only if dispatch ran after the unlocked check above. Dispatch's copy
        // missed this callback, so it must be invoked here instead.
        val notAdded = lock.withLock {
            if (!dispatched) {
                callbacks.add(callback)
                return@withLock false
            }
            true
        }

        // Added successfully, we're done!
        if (!notAdded) {
            return
        }

        // Otherwise, lost an invalidate race - propagate now
        callbackInvoker(callback)
    }

    /**
     * Unregisters the callback.
     *
     * @param callback Callback to unregister, and should no longer be called.
     */
    fun unregister(callback: T) {
        lock.withLock {
            callbacks.remove(callback)
        }
    }
}

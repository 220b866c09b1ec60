/*
 * A fixed-capacity stack of reusable instances: release pushes and acquire pops the most recent
 * entry. With size 2, releasing a and then b fills it, a third release returns false, and acquire
 * returns b.
 */
package app.pool

import annotations.ValueRange

@Suppress("UNCHECKED_CAST")
open class SimplePool<T : Any>(@ValueRange maxPoolSize: Int) : Pool<T> {
    /**
     * Slots from index 0 to count - 1 hold pooled instances; all later slots are null.
     */
    private val items: Array<Any?>
    private var count: Int = 0 // Keeps track of number of items in the pool

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.items = arrayOfNulls<Any>(maxPoolSize)
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until count) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // The identity check scans every pooled item and throws IllegalStateException if this
        // exact instance is already pooled.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (count < items.size) {
            items[count] = instance
            count++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        var result: Any? = null
        if (count > 0) {
            result = items[count - 1] as T
            // Clearing the slot stops the pool from holding a reference to an instance it has
            // handed out.
            items[count - 1] = null
            count--
        }

        return result as T?
    }
}

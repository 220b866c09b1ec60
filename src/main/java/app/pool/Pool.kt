/*
 * A pool from which released instances can be taken again for reuse.
 */
package app.pool

interface Pool<T : Any> {
    fun acquire(): T?
    fun release(instance: T) : Boolean
}

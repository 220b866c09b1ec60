package itemids

import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out list item ids: each call returns a new one, never the same twice in a run.
 */
object ItemIdGenerator {
    private val lastId = AtomicLong()

    fun nextId(): Long = lastId.incrementAndGet()
}

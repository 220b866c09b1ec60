/*
 * Unions nullable collections in insertion order, dropping duplicates.
 */
package collections

import java.util.LinkedHashSet

operator fun <T> Collection<T>?.plus(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) return this
    if (this == null) return collection
    // A LinkedHashSet receiver is filled in place; any other receiver is copied first.
    return if (this is LinkedHashSet<T>) this.apply {
        addAll(
            collection
        )
    }
    else LinkedHashSet(this).apply { addAll(collection) }
}

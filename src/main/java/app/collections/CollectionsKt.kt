/*
 * Reports whether any list element matches the predicate, indexing directly into random-access
 * lists and iterating over the others.
 */
package app.collections

import java.util.RandomAccess

inline fun <T> List<T>.anyMatch(predicate: (T) -> Boolean): Boolean {
    if (this is RandomAccess) {
        val n = size - 1
        repeat(n + 1) { i ->
            if (predicate(get(i))) return true
        }
    } else {
        return any(predicate)
    }
    return false
}

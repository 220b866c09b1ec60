/*
 * List helpers for wrapping a value, bounds-checked blank tests, dropping null or empty strings,
 * and in-place content replacement.
 */
package app.banking.support

internal fun <T : Any> T.toSingletonList(): List<T> = listOf(this)

internal fun List<String>.hasNonBlankAt(i: Int): Boolean = i < size && this[i].isNotBlank()

internal fun nonBlankOf(vararg elements: String?) = elements.filterNotNull().filter { it.isNotEmpty() }

internal fun <T> MutableList<T>.replaceContents(newItems: List<T>) {
    clear()
    addAll(newItems)
}

/*
 * Models an entry as either plain text or text carrying an identifier of type T.
 */
package ui.link

import compose.Keep

sealed interface Item<T> {

    @Keep
    data class TextItem<T>(
        val text: String
    ) : Item<T>

    @Keep
    data class LinkItem<T>(
        val text: String,
        val identifier: T
    ) : Item<T>
}

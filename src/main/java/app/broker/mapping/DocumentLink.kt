/*
 * Pairs a document's display title with the address it opens.
 */
package app.broker.mapping

import compose.Keep2

@Keep2
data class DocumentLink(val title: String, val url: String)

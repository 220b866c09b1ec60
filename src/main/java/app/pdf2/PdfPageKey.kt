/*
 * Key of page index and scale; data-class equality compares both fields.
 */
package app.pdf2

import compose.Keep2

@Keep2
data class PdfPageKey(
    val pageIndex: Int,
    val scale: Float
)

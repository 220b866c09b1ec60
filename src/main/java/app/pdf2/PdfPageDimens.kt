/*
 * Integer width and height pair describing one page's size.
 */
package app.pdf2

import compose.Keep2

@Keep2
data class PdfPageDimens(
    val width: Int,
    val height: Int,
)

/*
 * Pairs a URI string with the float rectangle it is tied to.
 */
package app.pdf2

import compose.Keep2
import androidx.compose.ui.geometry.Rect as FloatRect

@Keep2
data class PdfAnnotationLink(
    val uriString: String,
    val rect: FloatRect,
)

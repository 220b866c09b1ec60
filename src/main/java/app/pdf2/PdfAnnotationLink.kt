package app.pdf2

import compose.Keep2
import geometry.FloatRect

/**
 * The link target stays a raw string, paired with the rect it covers.
 */
@Keep2
data class PdfAnnotationLink(
    val uriString: String,
    val rect: FloatRect,
)

/*
 * Groups a page number, height, width, bitmap and that page's annotation links.
 */
package app.pdf2

import compose.Keep2
import android.graphics.Bitmap

@Keep2
data class PdfPage(
    val pageNumber: Int,
    val height: Int,
    val width: Int,
    val bitmap: Bitmap,
    val pdfAnnotationLinks: List<PdfAnnotationLink>
)

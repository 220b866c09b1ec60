/*
 * Holds a document's URI, Text filename, page count and page dimensions list.
 */
package app.pdf2

import compose.Keep2
import android.net.Uri
import app.text3.Text

@Keep2
data class PdfDocument(
    val uri: Uri,
    val filename: Text,
    val pagesCount: Int,
    val pageDimens: List<PdfPageDimens>
)

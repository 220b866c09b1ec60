package pdf.links

import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink as e_2
import android.app.Application
import android.net.Uri
import app.pdf2.PdfAnnotationLink
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle as i_2
import androidx.compose.ui.geometry.Rect as FloatRect
import java.io.IOException
import com.tom_roush.pdfbox.pdmodel.PDDocument as b_2
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI as p_2

/**
 * Extracts URI links from PDF files using PDFBox.
 */
class PdfLinkExtractor(private val application: Application) {

    /**
     * Extracts all URI links from a PDF file.
     *
     * @param uri The URI of the PDF file to extract links from
     * @return A list of links for each page in the PDF (outer list is pages, inner list is links on that page)
     */
    @Throws(IOException::class)
    fun extractLinks(uri: Uri): List<List<PdfAnnotationLink>> {
        // openInputStream may return null, and b_2.load receives it unchecked.
        val inputStream = application.contentResolver.openInputStream(uri)

        // use closes the document on the early return and when an exception escapes the mapping.
        // The stream is copied while the document loads, so it is closed once load returns.
        inputStream.use { b_2.load(it) }.use { document ->
            return document.pages.map { page ->
                page.annotations
                    .filterIsInstance<e_2>()
                    .mapNotNull { annotation ->
                        if (annotation.action is p_2) {
                            // A call result is not smart-cast, so the type check above needs this
                            // explicit cast.
                            val action = annotation.action as p_2
                            PdfAnnotationLink(
                                uriString = action.uri,
                                rect = annotation.rectangle.convertRect()
                            )
                        } else {
                            // Non-matching annotations are dropped, but every page keeps an entry,
                            // so outer indexes still follow page order.
                            null
                        }
                    }
            }
        }
    }

    private fun i_2.convertRect(): FloatRect {
        return FloatRect(
            left = lowerLeftX,
            top = upperRightY,
            right = upperRightX,
            bottom = lowerLeftY
        )
    }
}

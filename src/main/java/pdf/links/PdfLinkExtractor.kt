package pdf.links

import An.e_2
import android.app.Application
import android.net.Uri
import app.pdf2.PdfAnnotationLink
import com.tom_roush.pdfbox.pdmodel.common.i_2
import geometry.FloatRect
import java.io.IOException
import mn.b_2
import zn.p_2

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
        // openInputStream may return null, and b_2.h receives it unchecked.
        val inputStream = application.contentResolver.openInputStream(uri)

        // use closes the document on the early return and when an exception escapes the mapping.
        b_2.h(inputStream).use { document ->
            return document.d().map { page ->
                page.a()
                    .filterIsInstance<e_2>()
                    .mapNotNull { annotation ->
                        if (annotation.d() is p_2) {
                            // A call result is not smart-cast, so the type check above needs this
                            // explicit cast.
                            val action = annotation.d() as p_2
                            PdfAnnotationLink(
                                uri = action.d(),
                                rect = annotation.c().convertRect()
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
            left = a(),
            top = d(),
            right = c(),
            bottom = b()
        )
    }
}

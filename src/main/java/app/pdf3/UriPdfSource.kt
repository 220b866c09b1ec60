/*
 * Renders a PDF from a URI string given at construction and names it after the URI's last path
 * segment. Parsing and rendering run only when load is subscribed, and once per subscription.
 */
package app.pdf3

import android.net.Uri
import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.text3.ofValue
import io.reactivex.rxjava3.core.Observable as z_2
import compose.Keep2

@Keep2
class UriPdfSource(
  private val documentUri: String,
  private val pdfDocumentMapper: PdfDocumentMapper,
) : PdfSource {

  override fun load(): z_2<PdfLoadState> = z_2.fromCallable { renderFromUri() }

  private fun renderFromUri(): PdfLoadState {
    val uri = Uri.parse(documentUri)
    // A path ending in /docs/report.pdf gives the name report.pdf; a URI with no path segments
    // gives a null name.
    val filename = uri.lastPathSegment?.ofValue()
    val pdfDocument = pdfDocumentMapper.renderUri(uri, filename)
    return PdfLoadState.LoadingSuccess(pdfDocument)
  }
}

/*
 * Downloads a PDF from a URL through the loader and renders the bytes under the caller's file
 * name, emitting a success state for each downloaded result; download errors pass through as
 * stream errors.
 */
package app.pdf3

import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.text3.Text
import io.reactivex.rxjava3.core.Observable as z_2
import compose.Keep2
import pdfcache.PdfDocumentLoader

@Keep2
class NetworkPdfSource(
  private val documentNetworkDataSource: PdfDocumentLoader,
  private val pdfDocumentMapper: PdfDocumentMapper,
) {

  fun fetchPdf(
    url: String,
    filename: Text
  ): z_2<PdfLoadState> =
    documentNetworkDataSource.download(url).toObservable().map { bytes ->
      PdfLoadState.LoadingSuccess(pdfDocumentMapper.renderBytes(bytes, filename))
    }
}

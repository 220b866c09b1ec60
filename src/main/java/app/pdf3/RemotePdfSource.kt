/*
 * Downloads a PDF from a URL, sending the caller-supplied request headers, through the document
 * storage service. The bytes are rendered under the given file name and emitted as a success
 * state; unlike the id-based path, no metadata lookup comes first.
 */
package app.pdf3

import app.documents.DocumentStorageProvider
import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.text3.Text
import io.reactivex.rxjava3.core.Observable as z_2
import compose.Keep2

@Keep2
class RemotePdfSource(
  private val documentStorageApi: DocumentStorageProvider,
  private val pdfDocumentMapper: PdfDocumentMapper,
) {

  fun fetchPdf(
    url: String,
    headers: Map<String, String>,
    filename: Text
  ): z_2<PdfLoadState> =
    documentStorageApi.getDocumentStorageService().downloadPdf(url, headers).toObservable().map { bytes ->
      PdfLoadState.LoadingSuccess(pdfDocumentMapper.renderBytes(bytes, filename))
    }
}

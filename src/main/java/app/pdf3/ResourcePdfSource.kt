/*
 * Serves a raw-resource PDF, chosen at construction, as a PdfSource. fromCallable defers rendering
 * to subscription, so each subscriber renders the resource again, and an exception from the mapper
 * reaches subscribers as a stream error.
 */
package app.pdf3

import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.text3.Text
import io.reactivex.rxjava3.core.Observable as z_2
import compose.Keep2
import androidx.annotation.RawRes as W_2

@Keep2
class ResourcePdfSource(
  @W_2 private val resId: Int,
  private val filename: Text,
  private val pdfDocumentMapper: PdfDocumentMapper,
) : PdfSource {

  override fun load(): z_2<PdfLoadState> = z_2.fromCallable { renderResource() }

  private fun renderResource(): PdfLoadState {
    val pdfDocument = pdfDocumentMapper.renderResource(resId, filename)
    return PdfLoadState.LoadingSuccess(pdfDocument)
  }
}

/*
 * Turns a stored document's id into a PDF load state in two remote steps: first the document's
 * metadata is fetched, then its bytes are downloaded and rendered under the metadata's file name.
 * Both calls go through the document storage service, and flatMap chains them, so a download
 * starts only after a metadata emission and runs once for each one.
 */
package app.pdf3

import app.documents.DocumentStorageProvider
import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.text3.ofValue
import io.reactivex.rxjava3.core.ObservableSource as E_2
import io.reactivex.rxjava3.core.ObservableTransformer as F_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Document
import compose.Keep2
import io.reactivex.rxjava3.functions.Function as o_2
@Keep2
class DocumentPdfSource(
  private val documentStorageApi: DocumentStorageProvider,
  private val pdfDocumentMapper: PdfDocumentMapper,
) {

  /**
   * An error from either request ends the returned stream as an error; no failure state is emitted
   * here.
   */
  fun loadDocument(id: Id): z_2<PdfLoadState> =
    fetchDocument(id).compose(pdfMapperFor(id))

  private fun fetchDocument(id: Id): z_2<Document> =
    documentStorageApi.getDocumentStorageService().getDocument(id).toObservable()

  // Loads the document's content once its metadata is known, so the file name can be attached.
  private fun pdfMapperFor(id: Id): F_2<Document, PdfLoadState> =
    F_2 { it.flatMap(DocumentFetcher(id)) }

  private inner class DocumentFetcher(private val id: Id) :
    o_2<Document, E_2<out PdfLoadState>> {
    /**
     * The id comes from the outer call, not from the emitted document, so metadata and content
     * always refer to the same requested id.
     */
    override fun apply(doc: Document): E_2<out PdfLoadState> =
      documentStorageApi.getDocumentStorageService().downloadDocument(id).toObservable().map(BytesToPdfMapper(doc))

    private inner class BytesToPdfMapper(private val document: Document) :
      o_2<ByteArray, PdfLoadState> {
      // When the document has no file name, null is passed to the renderer as the name.
      override fun apply(bytes: ByteArray): PdfLoadState =
        PdfLoadState.LoadingSuccess(pdfDocumentMapper.renderBytes(bytes, document.getFileName()?.ofValue()))
    }
  }
}

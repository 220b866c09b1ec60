/*
 * Adapts the shared PDF preview view model to a document given as a URI string. It wraps
 * documentUri and the mapper in a UriPdfSource and hands that, with the other dependencies, to the
 * base class, adding no behaviour of its own.
 */
package pdfpreview2

import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.PdfPageRenderer
import app.pdf3.UriPdfSource
import pdfpreview.PdfPreviewViewModel as BasePdfPreviewViewModel
import app.scheduling.SchedulerProvider

/**
 * The base constructor takes the file writer before the page renderer, which is the reverse of
 * this constructor's order.
 */
internal class PdfPreviewViewModel(
    documentUri: String,
    pdfDocumentMapper: PdfDocumentMapper,
    loadPdfPagesUseCase: PdfPageRenderer,
    filesProvider: PdfFileWriter,
    schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider,
) : BasePdfPreviewViewModel(
  UriPdfSource(documentUri, pdfDocumentMapper),
  filesProvider,
  loadPdfPagesUseCase,
  schedulerProvider,
  dispatcherProvider
)

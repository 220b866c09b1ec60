/*
 * Wires a PdfPreviewViewModel to the single-transaction PdfSource, building a
 * TransactionPdfGenerator from the injected PDF creator and document mapper. The file writer, page
 * renderer and scheduling providers go unchanged to the base class.
 */
package banking.pdf

import androidx.lifecycle.SavedStateHandle
import app.accounts.TransactionPdfGenerator
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.PdfPageRenderer
import app.scheduling.SchedulerProvider
import pdfpreview.PdfPreviewViewModel
import statements.pdf.render.TransactionInfoPdfGenerator

/**
 * The saved state must hold "product" and "transaction" entries when the source loads, since both
 * are read with non-null assertions.
 */
internal class TransactionPdfCreatorViewModel(
    savedStateHandle: SavedStateHandle,
    pdfCreator: TransactionInfoPdfGenerator,
    pdfDocumentMapper: PdfDocumentMapper,
    loadPdfPagesUseCase: PdfPageRenderer,
    filesProvider: PdfFileWriter,
    schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider
) : PdfPreviewViewModel(
        createTransactionPdfSource(
            TransactionPdfGenerator(
                pdfCreator = pdfCreator,
                pdfDocumentMapper = pdfDocumentMapper
            ),
            savedStateHandle
        ),
        filesProvider,
        loadPdfPagesUseCase,
        schedulerProvider,
        dispatcherProvider
    )

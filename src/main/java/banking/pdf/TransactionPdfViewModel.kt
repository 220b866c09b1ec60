/*
 * Wires a PdfPreviewViewModel to the transaction-list PdfSource from createPdfSource, passing in
 * the injected exporter and saved state.
 */
package banking.pdf

import androidx.lifecycle.SavedStateHandle
import app.accounts.TransactionPdfExporter
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf3.PdfPageRenderer
import app.scheduling.SchedulerProvider
import pdfpreview.PdfPreviewViewModel

/**
 * Of the saved arguments, only "productId" is required, and the others may be absent.
 */
internal class TransactionPdfViewModel(
    savedStateHandle: SavedStateHandle,
    filesProvider: PdfFileWriter,
    loadPdfPagesUseCase: PdfPageRenderer,
    getPdfForTransactionListUseCase: TransactionPdfExporter,
    schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider
) : PdfPreviewViewModel(
        createPdfSource(getPdfForTransactionListUseCase, savedStateHandle),
        filesProvider,
        loadPdfPagesUseCase,
        schedulerProvider,
        dispatcherProvider
    )

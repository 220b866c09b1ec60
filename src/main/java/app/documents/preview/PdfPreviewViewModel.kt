/*
 * Extends the shared pdfpreview.PdfPreviewViewModel with a document-specific PDF source and an
 * action that marks the document as read. The base class gets a PdfSource built from the same
 * SavedStateHandle, so loading and marking as read both use the stored documentId.
 */
package app.documents.preview

import androidx.lifecycle.SavedStateHandle
import app.scheduling.SchedulerProvider
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.log.TrackingDispatcher
import app.pdf3.DocumentPdfSource
import app.pdf3.PdfPageRenderer
import com.solvevia.banking.api.documentstorage.model.Message
import io.reactivex.rxjava3.functions.Consumer
import messages.usecase.MarkMessageReadUseCase

class PdfPreviewViewModel(
    private val savedStateHandle: SavedStateHandle,
    getPdfDocumentByIdUseCase: DocumentPdfSource,
    private val markDocumentAsReadOrUnreadUseCase: MarkMessageReadUseCase,
    filesProvider: PdfFileWriter,
    loadPdfPagesUseCase: PdfPageRenderer,
    private val schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider
) : pdfpreview.PdfPreviewViewModel(
    pdfDocumentProvider(
        getPdfDocumentByIdUseCase,
        savedStateHandle
    ),
    filesProvider,
    loadPdfPagesUseCase,
    schedulerProvider,
    dispatcherProvider
) {

    fun markDocumentAsRead() {
        // Each call starts a new request that subscribes on the IO scheduler, and because no
        // observeOn is applied, the consumers run on the thread the request emits on.
        val disposable = markDocumentAsReadOrUnreadUseCase.markAsRead(
            id = savedStateHandle.getDocumentId(),
            asRead = true
        ).subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                ReadSuccessConsumer,
                ReadErrorConsumer
            )
        // The subscription is handed to the base class so it is owned there and can be disposed,
        // rather than left running with no owner.
        addDisposable(disposable)
    }

    private object ReadSuccessConsumer : Consumer<Message> {
        override fun accept(t: Message) {
            // Nothing to do once the document is marked as read.
        }
    }

    private object ReadErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // A failure is only sent to tracking with no extra context, and the screen gets no
            // signal about it.
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, t))
        }
    }
}

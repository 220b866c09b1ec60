/*
 * Chooses the PdfSource for the base ViewModel once, at construction, from the saved
 * pdfDownloadSource. Storage requests go through RemotePdfSource with the saved headers, and a
 * local URI is opened with UriPdfSource. Anything else, including a missing value, is fetched over
 * the network.
 */
package pdfpreview

import androidx.lifecycle.SavedStateHandle
import app.dispatch.DispatcherProvider
import app.documents.DocumentStorageProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.NetworkPdfSource
import app.pdf3.PdfPageRenderer
import app.pdf3.RemotePdfSource
import app.pdf3.UriPdfSource
import app.scheduling.SchedulerProvider
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import pdfcache.PdfDocumentLoader

public class SavedStatePdfPreviewViewModel(
    documentNetworkDataSource: PdfDocumentLoader,
    documentStorageApi: DocumentStorageProvider,
    filesProvider: PdfFileWriter,
    savedState: SavedStateHandle,
    pdfDocumentMapper: PdfDocumentMapper,
    loadPdfPagesUseCase: PdfPageRenderer,
    schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider
) : PdfPreviewViewModel(
    when (savedState.getPdfDownloadSource()) {
        /**
         * Only this branch sends the saved urlHeaders with the request.
         */
        PdfDownloadSource.DOCUMENT_STORAGE_API -> savedState.createStorageDocumentSource(
            RemotePdfSource(documentStorageApi, pdfDocumentMapper)
        )
        /**
         * Here pdfUrl holds a local document URI that is passed to UriPdfSource, rather than a
         * download address.
         */
        PdfDownloadSource.PDF_LOCAL_URI -> UriPdfSource(
            documentUri = savedState.getPdfUrl(),
            pdfDocumentMapper = pdfDocumentMapper
        )
        else -> savedState.createNetworkDocumentSource(
            NetworkPdfSource(documentNetworkDataSource, pdfDocumentMapper)
        )
    },
    filesProvider,
    loadPdfPagesUseCase,
    schedulerProvider,
    dispatcherProvider
)

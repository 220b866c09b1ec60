/*
 * Declares a Koin module that tells the dependency graph how to build the postbox, messages and
 * PDF preview objects. Each `get()` looks up its type only when the enclosing object is requested,
 * so a type with no definition in any loaded module fails at runtime, not at build time.
 */
package di

import app.statements.filter.StatementFilterFactory
import app.messages.data.MessageRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import app.pdf3.DocumentPdfSource
import postbox2.PostboxViewModel
import postbox.presentation.PostboxDocumentMapper
import app.documents.preview.PdfPreviewViewModel
import app.tracking6.DocumentTracker
import messages.usecase.GetMessagesByIdsUseCase
import messages.usecase.GetMessagesUseCase
import messages.usecase.MarkMessageReadUseCase
import app.files.FilesUriProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.PdfPageRenderer
import app.pdf3.PdfRenderUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import pdf.links.PdfLinkExtractor
import pdfcache.PdfDocumentLoader
import pdfcache.PdfPageCache
import pdfpreview.SavedStatePdfPreviewViewModel

val AppModule = module {
    // `viewModel` keeps one instance per ViewModel owner, so it survives configuration changes.
    // The `factory` entries below build a new object on every request.
    viewModel {
        PostboxViewModel(
            getPostboxDocumentsUseCase = get(),
            markDocumentsGroupAsReadOrUnreadUseCase = get(),
            postboxItemMapper = get(),
            postboxFilterItemsProvider = get(),
            trackingManager = get(),
            schedulerProvider = get(),
            featureToggleService = get()
        )
    }

    viewModel {
        PdfPreviewViewModel(
            savedStateHandle = get(),
            getPdfDocumentByIdUseCase = get(),
            markDocumentAsReadOrUnreadUseCase = get(),
            filesProvider = get(),
            loadPdfPagesUseCase = get(),
            schedulerProvider = get(),
            dispatcherProvider = get()
        )
    }

    // Because this is a factory, each use case that asks for the repository gets its own instance,
    // and no state is shared between them.
    factory {
        MessageRepository(
            api = get(),
            schedulerProvider = get()
        )
    }

    factory {
        GetMessagesUseCase(
            repository = get()
        )
    }

    factory {
        PostboxDocumentMapper()
    }

    factory {
        DocumentPdfSource(
            documentStorageApi = get(),
            pdfDocumentMapper = get()
        )
    }

    factory {
        MarkMessageReadUseCase(
            documentStorageApi = get()
        )
    }

    factory {
        GetMessagesByIdsUseCase(
            documentStorageApi = get()
        )
    }

    factory {
        StatementFilterFactory()
    }

    factory {
        DocumentTracker(
            trackingService = get()
        )
    }

    // The PDF preview's chain: files, rendering, the page cache and the download of a document by
    // its address.
    viewModel {
        SavedStatePdfPreviewViewModel(
            documentNetworkDataSource = get(),
            documentStorageApi = get(),
            filesProvider = get(),
            savedState = get(),
            pdfDocumentMapper = get(),
            loadPdfPagesUseCase = get(),
            schedulerProvider = get(),
            dispatcherProvider = get()
        )
    }
    // `androidContext()` and `androidApplication()` read the context registered when Koin starts,
    // and they throw if none was registered.
    factory { FilesUriProvider(androidContext()) }
    factory { PdfFileWriter(androidContext(), get()) }
    factory { PdfLinkExtractor(androidApplication()) }
    // Bare `get()` calls resolve by each constructor parameter's type, so two parameters of the
    // same type would receive objects from the same definition.
    factory { PdfRenderUseCase(get(), get()) }
    factory { PdfDocumentMapper(get(), get()) }
    // As a factory, each consumer gets a separate, empty page cache, so pages cached by one
    // preview are not visible to another.
    factory { PdfPageCache() }
    factory { PdfPageRenderer(get(), get()) }
    factory { PdfDocumentLoader() }
}

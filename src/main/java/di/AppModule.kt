package di

import app.statements.filter.StatementFilterFactory
import app.messages.data.MessageRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import app.pdf3.DocumentPdfSource
import postbox2.PostboxViewModel
import postbox.presentation.PostboxDocumentMapper
import preview.PdfPreviewViewModel
import app.tracking6.DocumentTracker
import messages.usecase.GetMessagesByIdsUseCase
import messages.usecase.GetMessagesUseCase
import messages.usecase.MarkMessageReadUseCase

/**
 * Each get() is resolved by parameter type when the instance is built, so a type with no
 * definition in the loaded modules fails on first use, not at startup.
 */
val AppModule = module {
    // viewModel ties the instance to the ViewModel lifecycle, so it survives configuration
    // changes.
    viewModel {
        PostboxViewModel(
            getMessages = get(),
            getMessagesByIds = get(),
            mapper = get(),
            statementFilters = get(),
            tracker = get(),
            schedulerProvider = get(),
            featureFlags = get()
        )
    }

    viewModel {
        PdfPreviewViewModel(
            savedStateHandle = get(),
            documentPdfSource = get(),
            markDocumentAsRead = get(),
            pdfFileWriter = get(),
            pdfPageRenderer = get(),
            schedulerProvider = get(),
            dispatcherProvider = get()
        )
    }

    // factory builds a new repository on every get(), so use cases never share one instance.
    factory {
        MessageRepository(
            documentStorageProvider = get(),
            schedulerProvider = get()
        )
    }

    factory {
        GetMessagesUseCase(
            messageRepository = get()
        )
    }

    factory {
        PostboxDocumentMapper()
    }

    factory {
        DocumentPdfSource(
            documentStorageProvider = get(),
            pdfRenderer = get()
        )
    }

    factory {
        MarkMessageReadUseCase(
            documentStorageProvider = get()
        )
    }

    factory {
        GetMessagesByIdsUseCase(
            documentStorageProvider = get()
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
}

/*
 * Creates a TransactionPdfCreatorViewModel from a SavedStateHandle and six PDF, file and threading
 * collaborators, all resolved from the Koin scope.
 */
package app.di5

import androidx.lifecycle.SavedStateHandle as U_2
import androidx.lifecycle.ViewModel
import banking.pdf.TransactionPdfCreatorViewModel
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.PdfPageRenderer
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import statements.pdf.render.TransactionInfoPdfGenerator
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Declared as producing a ViewModel, so it fits a view-model definition that takes a scope and a
 * parameters holder, though the holder is never read.
 */
class ViewModelFactoryC : Function2<b_2, a_2, ViewModel> {
    /**
     * The SavedStateHandle, imported as U_2, is looked up like any other dependency, so the scope
     * must supply one or the call fails before the view model is built.
     */
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // Unlike ViewModelFactoryD, this one also takes TransactionInfoPdfGenerator and
        // PdfDocumentMapper but no TransactionPdfExporter.
        return TransactionPdfCreatorViewModel(
            savedStateHandle = scope.get(U_2::class, null, null),
            pdfCreator = scope.get(TransactionInfoPdfGenerator::class, null, null),
            pdfDocumentMapper = scope.get(PdfDocumentMapper::class, null, null),
            loadPdfPagesUseCase = scope.get(PdfPageRenderer::class, null, null),
            filesProvider = scope.get(PdfFileWriter::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            dispatcherProvider = scope.get(DispatcherProvider::class, null, null),
        )
    }
}

/*
 * Creates a TransactionPdfViewModel from a SavedStateHandle, a file writer, a page renderer, a
 * transaction PDF exporter and the scheduler and dispatcher providers, all taken from the Koin
 * scope.
 */
package app.di5

import androidx.lifecycle.SavedStateHandle as U_2
import androidx.lifecycle.ViewModel
import app.accounts.TransactionPdfExporter
import banking.pdf.TransactionPdfViewModel
import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf3.PdfPageRenderer
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ViewModelFactoryD : Function2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // TransactionPdfExporter is passed as getPdfForTransactionListUseCase and PdfPageRenderer
        // as loadPdfPagesUseCase, and the SavedStateHandle must be resolvable from the scope.
        return TransactionPdfViewModel(
            savedStateHandle = scope.get(U_2::class, null, null),
            filesProvider = scope.get(PdfFileWriter::class, null, null),
            loadPdfPagesUseCase = scope.get(PdfPageRenderer::class, null, null),
            getPdfForTransactionListUseCase = scope.get(TransactionPdfExporter::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            dispatcherProvider = scope.get(DispatcherProvider::class, null, null),
        )
    }
}

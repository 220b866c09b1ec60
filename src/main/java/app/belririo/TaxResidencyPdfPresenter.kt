/*
 * Supplies the shared PDF preview view model with one fixed document and adds no behaviour of its
 * own beyond the constructor call.
 */
package app.belririo

import app.dispatch.DispatcherProvider
import app.files.PdfFileWriter
import app.pdf.PdfDocumentMapper
import app.pdf3.PdfPageRenderer
import app.pdf3.ResourcePdfSource
import app.scheduling.SchedulerProvider
import app.text3.ofValue
import pdfpreview.PdfPreviewViewModel
import resources2.DimenIds

/**
 * Only the ResourcePdfSource is built here, from TAX_RESIDENCE_PDF and a fixed filename wrapped by
 * ofValue; every other dependency goes unchanged to PdfPreviewViewModel.
 */
class TaxResidencyPdfPresenter(
    pdfDocumentMapper: PdfDocumentMapper,
    loadPdfPagesUseCase: PdfPageRenderer,
    filesProvider: PdfFileWriter,
    schedulerProvider: SchedulerProvider,
    dispatcherProvider: DispatcherProvider
) : PdfPreviewViewModel(
    useCase = ResourcePdfSource(
        resId = DimenIds.TAX_RESIDENCE_PDF,
        filename = "Angaben zur steuerlichen Ansässigkeit.pdf".ofValue(),
        pdfDocumentMapper = pdfDocumentMapper
    ),
    filesProvider = filesProvider,
    loadPdfPagesUseCase = loadPdfPagesUseCase,
    schedulerProvider = schedulerProvider,
    dispatcherProvider = dispatcherProvider
)

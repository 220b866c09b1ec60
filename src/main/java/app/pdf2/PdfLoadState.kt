/*
 * Sealed load states: plain loading, staged progress, success holding a document, or failure
 * holding its throwable.
 */
package app.pdf2

import compose.Keep2

sealed interface PdfLoadState {
    @Keep2
    data object Loading : PdfLoadState

    /**
     * Unless given, progress starts at COLLECTING with 0f.
     */
    @Keep2
    data class LoadingProgress(
        val stage: PdfSaveStage = PdfSaveStage.COLLECTING,
        val progress: Float = 0f
    ) : PdfLoadState

    /**
     * showInfoDialog is nullable here, unlike in PdfPreviewSuccessEvent.
     */
    @Keep2
    data class LoadingSuccess(
        val pdfDocument: PdfDocument,
        val showInfoDialog: Boolean? = false
    ) : PdfLoadState

    @Keep2
    data class LoadingError(val throwable: Throwable) : PdfLoadState
}

/*
 * Sealed set of events for preview success or failure, starting, completing or failing a save, and
 * sharing a URI.
 */
package app.pdf2

import compose.Keep2
import android.net.Uri

sealed interface PdfEvent {
    /**
     * showInfoDialog defaults to false when omitted.
     */
    @Keep2
    data class PdfPreviewSuccessEvent(
        val showInfoDialog: Boolean = false
    ) : PdfEvent

    @Keep2
    data class PdfPreviewErrorEvent(
        val throwable: Throwable
    ) : PdfEvent

    @Keep2
    data class StartSavePdfEvent(
        val filename: String
    ) : PdfEvent

    @Keep2
    data class SharePdfEvent(
        val uri: Uri
    ) : PdfEvent

    @Keep2
    data object SuccessSavePdfEvent : PdfEvent

    @Keep2
    data object ErrorSavePdfEvent : PdfEvent
}

/*
 * Sealed link event type; its only case carries a clicked annotation's URI string.
 */
package app.pdf2

import compose.Keep2

sealed interface PdfLinkEvent {
    @Keep2
    data class OnAnnotationLinkClicked(
        val uriString: String
    ) : PdfLinkEvent
}

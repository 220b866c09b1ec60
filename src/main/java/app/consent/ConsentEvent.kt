/*
 * Consent events: opening a document by its PDF URI, and clicks on the layer and confirm buttons.
 */
package app.consent

import compose.Keep2

sealed interface ConsentEvent {

    @Keep2
    data class OpenConsentDocument(val pdfUri: String) : ConsentEvent

    @Keep2
    data object LayerButtonClicked : ConsentEvent

    @Keep2
    data object ConfirmButtonClicked : ConsentEvent

}

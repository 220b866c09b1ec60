/*
 * Closed set of sheets for the Vop flow, each carrying the data it displays. The not-possible,
 * no-match and close-match cases default their description to a fixed Text resource. The warning
 * and fraud-error cases take plain strings.
 */
package app.transfer.summary

import app.text3.Text
import compose.Keep2
import resources.Icons

sealed interface VopSheet {

    @Keep2
    data class WarningSheet(
        val amount: String,
        val recipientName: String,
    ) : VopSheet

    @Keep2
    data class VopNotPossibleSheet(
        val description: Text = Text.Res(Icons.vopNotPossibleDescription),
    ) : VopSheet

    @Keep2
    data class VopNoMatchSheet(
        val description: Text = Text.Res(Icons.vopNoMatchDescription),
    ) : VopSheet

    /**
     * Only the description has a default, so the names and IBAN must always be supplied.
     */
    @Keep2
    data class VopCloseMatchSheet(
        val description: Text = Text.Res(Icons.vopCloseMatchDescription),
        val recipientName: Text,
        val proposedRecipientName: Text,
        val iban: Text,
    ) : VopSheet

    @Keep2
    data class VopFraudErrorSheet(
        val amount: String,
        val recipientName: String,
        val errorTitle: String? = null,
        val errorMessage: String? = null
    ) : VopSheet
}

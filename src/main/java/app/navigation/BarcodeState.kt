/*
 * Models three barcode states: loading, none yet with a limit string, or an existing barcode with
 * an expiration time; the latter two both carry the account Id.
 */
package app.navigation

import com.solvevia.banking.api.core.model.common.Id
import java.time.ZonedDateTime

sealed interface BarcodeState {

    data object Loading : BarcodeState

    data class NoBarcode(val limit: String, val accountId: Id) : BarcodeState

    data class BarcodeExisting(
        val expirationTime: ZonedDateTime,
        val accountId: Id
    ) : BarcodeState
}

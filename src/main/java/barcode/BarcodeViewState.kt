/*
 * Holds the immutable screen state for a barcode deposit, built either from a Deposit or as an
 * empty loading placeholder. Both factories leave barcodeImage null and isFullScreen false.
 */
package barcode

import android.graphics.Bitmap
import app.banking.support.defaultString
import app.deposit.Deposit
import app.text3.Text
import java.time.ZonedDateTime
import payment.formatAmount

data class BarcodeViewState(
    val amount: String,
    val validUntil: ZonedDateTime?,
    val accountName: Text,
    val accountIban: String,
    val barcode: String,
    val barcodeImage: Bitmap?,
    val isLoading: Boolean,
    val isFullScreen: Boolean,
) {
    companion object {
        /**
         * The amount is formatted to text, and a missing deposit barcode becomes the default
         * string so the field stays non-null.
         */
        fun fromDeposit(
            deposit: Deposit,
            accountName: Text,
            accountIban: String,
            isLoading: Boolean = false,
        ) = BarcodeViewState(
            amount = deposit.amount.formatAmount(),
            validUntil = deposit.expiresAt,
            accountName = accountName,
            accountIban = accountIban,
            barcode = deposit.barcode ?: String.defaultString(),
            barcodeImage = null,
            isLoading = isLoading,
            isFullScreen = false,
        )

        /**
         * Placeholder state: isLoading is true, text fields hold defaults, and validUntil and
         * barcodeImage are null.
         */
        fun empty() = BarcodeViewState(
            amount = String.defaultString(),
            validUntil = null,
            accountName = Text.empty(),
            accountIban = String.defaultString(),
            barcode = String.defaultString(),
            barcodeImage = null,
            isLoading = true,
            isFullScreen = false,
        )
    }
}

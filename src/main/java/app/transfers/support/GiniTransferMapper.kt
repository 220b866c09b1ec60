/*
 * Builds a photo-transfer TransferDetailsModel from Gini capture extractions. Each specific
 * extraction is read by key through getExtractionValue, then cleaned or parsed and copied over the
 * given model. Both extraction maps are also kept on the result as mutable copies.
 */
package app.transfers.support

import app.banking.support.defaultString
import app.text3.ofValue
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferNavSrc
import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction

object GiniTransferMapper {
    fun fillTransferDetails (
        data: TransferDetailsModel,
        specificMap: Map<String, GiniCaptureSpecificExtraction>,
        compoundMap: Map<String, GiniCaptureCompoundExtraction>
    ): TransferDetailsModel {

        val paymentRecipient = getExtractionValue(specificMap, "paymentRecipient")

        // Recipient names longer than 70 characters are cut, and names or purposes that fail the
        // EBICS patterns become null. An amount that is not a plain number also becomes null.
        // Fields not listed here keep their values from data.
        return data.copy(
            creditorName = paymentRecipient?.toValidRecipientName()?.ofValue(),
            amount = getExtractionValue(specificMap, "amountToPay")?.toBigDecimalOrNull(),
            creditorNumber = getExtractionValue(specificMap, "iban"),
            creditorBic = getExtractionValue(specificMap, "bic"),
            description = getExtractionValue(specificMap, "paymentPurpose")?.toValidPaymentPurpose(),
            navSrc = TransferNavSrc.PHOTO_TRANSFER,
            giniFeedbackSpecificMap = specificMap.toMutableMap(),
            giniFeedbackCompoundMap = compoundMap.toMutableMap()
        )
    }

    private fun getExtractionValue ( specificMap: Map<String, GiniCaptureSpecificExtraction>, key: String): String? {
        val defaultValue = String.defaultString()

        return if (specificMap.containsKey(key)) {
            // Example: "12.50:EUR" yields "12.50". A value with no colon, or one starting with a
            // colon, yields an empty string, which the caller's toBigDecimalOrNull turns into
            // null.
            if (key == "amountToPay") {
                // the amount is extracted as "<value>:<currency>"
                (specificMap[key]?.value ?: String.defaultString()).valueBeforeColon()
            } else {
                specificMap[key]?.value ?: String.defaultString()
            }
        } else {
            defaultValue
        }
    }

    private fun String.valueBeforeColon() =
        indexOf(":").takeIf { it > 0 }?.let { substring(0, it) } ?: ""
}

/*
 * Turns a scanned ML Kit barcode into a QR-code transfer. It parses the barcode's raw bytes and
 * copies the parsed creditor, description and amount over the given model.
 */
package app.transfers.support

import com.solvevia.banking.transfers.model.QrCodeTransferModel
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferNavSrc
import app.text3.ofValue
import com.google.mlkit.vision.barcode.common.Barcode as ModelStatus

/**
 * populates the [TransferDetailsModel] with data from a [ModelStatus]
 */
object QrCodeTransferMapper {
    fun mapQrCodeToTransfer(
        data: TransferDetailsModel,
        barCodeData: ModelStatus
    ): TransferDetailsModel? {
        // Null is returned when the barcode has no raw bytes or parsing yields null. Fields not
        // listed keep their values from data, and an unparsable amount becomes null.
        return barCodeData.rawBytes?.let { QrCodeTransferModel.parse(it) }?.let {
            data.copy(
                creditorName = it.creditorName?.ofValue(),
                creditorNumber = it.creditorIban,
                creditorBic = it.creditorBic,
                description = it.description,
                amount = it.amount?.toBigDecimalOrNull(),
                navSrc = TransferNavSrc.QRCODE_TRANSFER,
            )
        }
    }
}

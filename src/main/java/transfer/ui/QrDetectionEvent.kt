/*
 * Models QR detection outcomes as a closed set: whether the detection model is available, and
 * whether a scanned code was valid.
 */
package transfer.ui

import compose.Keep2
import com.solvevia.banking.transfers.model.TransferDetailsModel

sealed interface QrDetectionEvent {
  @Keep2 data object QrDetectionModelAvailable : QrDetectionEvent

  @Keep2 data object QrDetectionModelNotAvailable : QrDetectionEvent

  @Keep2 data object InvalidQrCodeDetected : QrDetectionEvent

  /**
   * Only this case carries data, the parsed transfer details.
   */
  @Keep2 data class ValidQrCodeDetected(val transferDetailsModel: TransferDetailsModel) :
    QrDetectionEvent
}

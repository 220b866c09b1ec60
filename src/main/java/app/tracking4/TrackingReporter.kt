/*
 * Maps order and transfer events to TrackingKey constants and sends each one through the
 * TrackingService.
 */
package app.tracking4

import app.tracking2.TrackingService
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.orders.domain.TransferTypes.RECURRING_TRANSFER
import com.solvevia.banking.orders.domain.TransferTypes.SCHEDULED_TRANSFER

class TrackingReporter(private val trackingService: TrackingService) {

    fun trackKey(trackingKey: TrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }

    /**
     * Only recurring and scheduled transfers map to a deletion key; any other type returns early
     * and nothing is dispatched.
     */
    fun trackTransferType(transferTypes: TransferTypes) {
        val key = when (transferTypes) {
            RECURRING_TRANSFER -> TrackingKey.recurringPaymentDeleted
            SCHEDULED_TRANSFER -> TrackingKey.scheduledTransferDeleted
            else -> return
        }

        trackingService.dispatchEvent(key)
    }

    /**
     * Without editClicked, recurring and scheduled types send their details key. With editClicked,
     * or for any other type, orderEditStarted is sent, so SCHEDULED_TRANSFER with true gives
     * orderEditStarted.
     */
    fun trackTransferEdit(transferTypes: TransferTypes, editClicked: Boolean = false) {
        val key = when {
            transferTypes == RECURRING_TRANSFER && !editClicked -> TrackingKey.recurringTransferDetails
            transferTypes == SCHEDULED_TRANSFER && !editClicked -> TrackingKey.scheduledTransferDetails
            else -> TrackingKey.orderEditStarted
        }

        trackingService.dispatchEvent(key)
    }
}

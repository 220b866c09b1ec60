/*
 * Maps transfer-flow outcomes and UI actions to TrackingKey values and forwards them to the
 * injected TrackingService. Most methods send a bare key with track. trackError instead dispatches
 * a TrackingEvent that carries the error text under PropertyKey.messageKey. The two when-based
 * methods can pass null to track when no key applies.
 */
package app.tracking5

import app.tracking2.TrackingEvent
import app.tracking2.TrackingService
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferAction.CREDIT_CARD_PAY_IN
import com.solvevia.banking.transfers.model.TransferAction.CREDIT_CARD_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.EDIT_SCHEDULED_TRANSFER
import com.solvevia.banking.transfers.model.TransferAction.GIRO_ACCOUNT_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.RE_TRANSFER
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_IN
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.SCHEDULED_TRANSFER
import com.solvevia.banking.transfers.model.TransferDetailsModel

class TransferTracker(private val trackingService: TrackingService) {

    /**
     * Passes any key straight through, for keys that no dedicated method here selects.
     */
    fun trackKey(trackingKey: TrackingKey) {
        trackingService.track(trackingKey)
    }

    /**
     * The when has no else branch, so a new TransferAction constant stops this from compiling
     * until it is mapped here.
     */
    fun trackTransferAction(transferAction: TransferAction) {
        val trackingKey = when (transferAction) {
            EDIT_SCHEDULED_TRANSFER -> TrackingKey.orderEditAccepted
            SCHEDULED_TRANSFER,
            RE_TRANSFER,
            GIRO_ACCOUNT_PAY_OUT,
            -> TrackingKey.accountTransferAccepted
            SAVINGS_ACCOUNT_PAY_IN -> TrackingKey.savingsAccountPayInAccepted
            SAVINGS_ACCOUNT_PAY_OUT -> TrackingKey.savingsAccountPayOutAccepted
            // Credit card pay-ins and pay-outs map to null, which is still handed to track.
            CREDIT_CARD_PAY_IN,
            CREDIT_CARD_PAY_OUT,
            -> null
        }
        trackingService.track(trackingKey)
    }

    /**
     * Sends a full TrackingEvent so the message travels as a property. For example,
     * trackError("timeout") dispatches accountTransferError with message=timeout.
     */
    fun trackError(errorMessage: String) {
        trackingService.dispatchEvent(
            TrackingEvent(
                trackingKey = TrackingKey.accountTransferError,
                properties = mapOf(PropertyKey.messageKey to errorMessage),
            ),
        )
    }

    fun trackStandingToggle(isActivated: Boolean) {
        if (isActivated) {
            trackingService.track(TrackingKey.accountTransferStandingToggleActivated)
        } else {
            trackingService.track(TrackingKey.accountTransferStandingToggleDeactivated)
        }
    }

    fun trackInAppReviewCompleted() {
        trackingService.track(TrackingKey.inAppReviewCompleted)
    }

    fun trackInAppReviewRequested() {
        trackingService.track(TrackingKey.inAppReviewRequested)
    }

    fun trackTransferDetails(transferDetails: TransferDetailsModel) {
        // The checks run in order and the first match wins. An edit that has an execution date
        // still yields orderEditDoneClicked. A recurring transfer with executionOn set yields
        // scheduledTransferCreated, not recurringPaymentCreated.
        val trackingKey = when {
            transferDetails.action == EDIT_SCHEDULED_TRANSFER -> TrackingKey.orderEditDoneClicked
            transferDetails.executionOn != null -> TrackingKey.scheduledTransferCreated
            transferDetails.isRecurringTransfer -> TrackingKey.recurringPaymentCreated
            else -> null
        }
        // The key is null when no branch matched, such as a non-edit action with no executionOn
        // that is not recurring.
        trackingService.track(trackingKey)
    }
}

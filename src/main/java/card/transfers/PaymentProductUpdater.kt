/*
 * After a payment, calls refresh on the GiroAccountRefresher and then block on one of two
 * blockers, chosen by the payment's schedule settings, for the debtor account id.
 */
package card.transfers

import app.products2.AccountBlocker
import app.products2.CardBlocker
import app.products2.GiroAccountRefresher
import app.transfers.support.hasExecutionOn
import app.transfers.support.hasRecurrence
import com.solvevia.banking.api.payment.model.Payment

class PaymentProductUpdater(
    private val updateGiroAccountUseCase: GiroAccountRefresher,
    private val updateRecurringTransfersUseCase: AccountBlocker,
    private val updateScheduledTransfersUseCase: CardBlocker
) {

    fun refreshAccountAfterPayment(payment: Payment) {
        // When the debtor account has no id, nothing runs at all, not even the refresh.
        payment.debtor.account.accountId?.let { accountId ->
            updateGiroAccountUseCase.refresh()
            // Recurrence is checked first, so a payment with both settings only reaches the
            // AccountBlocker, and one with neither only gets the refresh.
            when {
                payment.hasRecurrence() -> {
                    updateRecurringTransfersUseCase.block(accountId)
                }
                payment.hasExecutionOn() -> {
                    updateScheduledTransfersUseCase.block(accountId)
                }
            }
        }
    }
}

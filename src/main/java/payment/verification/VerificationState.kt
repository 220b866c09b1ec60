package payment.verification

import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.payment.model.Payment
import compose.Keep2
import org.threeten.bp.ZonedDateTime as n_2

/**
 * Every state the verification flow can report. The interface is sealed, so an exhaustive `when`
 * over it must handle all ten cases, and adding a case breaks each such `when`.
 */
sealed interface VerificationState {
    /**
     * Initial state.
     */
    @Keep2
    data object Initial : VerificationState

    /**
     * Cancel the verification process.
     */
    @Keep2
    data object CancelProcess : VerificationState

    /**
     * All the steps of the verification were successful
     */
    @Keep2
    data class PaymentSuccess(
        val isScheduled: Boolean,
        val amount: Amount,
        val message: String? = null,
    ) : VerificationState

    /**
     * Success of a credit card deposit transfer. It carries the DepositBalanceTransfer rather than
     * an amount.
     */
    @Keep2
    data class CreditCardDepositTransferSuccess(
        val creditCardBalanceTransfer: DepositBalanceTransfer,
    ) : VerificationState

    /**
     * Payout counterpart of CreditCardDepositTransferSuccess, holding a PayoutBalanceTransfer.
     */
    @Keep2
    data class CreditCardPayoutTransferSuccess(
        val creditCardBalanceTransfer: PayoutBalanceTransfer,
    ) : VerificationState

    /**
     * Restart the verification process.
     */
    @Keep2
    data object RestartProcess : VerificationState

    /**
     * Start the verification of payee for the given payment.
     */
    @Keep2
    data class InitVerificationOfPayee(
        val payment: Payment,
    ) : VerificationState

    /**
     * Verification process is running.
     */
    @Keep2
    data object Processing : VerificationState

    /**
     * An error occurred.
     */
    @Keep2
    data class Error(
        val cause: Throwable,
    ) : VerificationState

    /**
     * Verification process is blocked until the given time.
     */
    @Keep2
    data class Blocked(
        val until: n_2,
    ) : VerificationState
}

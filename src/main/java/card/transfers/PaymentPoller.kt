/*
 * Starts MFA verification for each payment it receives, then refetches the payment until its
 * status settles. pollTransformer passes the AuthState from startMfaVerification through
 * buildPollingChain and isolatePayment into build, which fetches the payment and raises
 * verificationCount. resolveTransfer then emits the payment, retries after 500 ms, or fails. The
 * counter lives only in the AuthState copies handed from round to round.
 */
package card.transfers

import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.transfers.authentication.TransferAuthError
import com.solvevia.banking.transfers.domain.MessageSeverity
import repository.PaymentRepository
import app.scheduling.SchedulerProvider
import resources.CodeConstants
import app.text3.Text
import app.transfers.support.hasExecutionOn
import app.transfers.support.hasRecurrence
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import java.util.concurrent.TimeUnit

/**
 * A class to poll payments for their current state:
 * polling stops once the payment is booked, rejected, its settlement is unclear, or it is accepted and needs no further instant confirmation
 */
class PaymentPoller(
    private val paymentRepository: PaymentRepository,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
) {

    //region conditions
    private val Payment.isInInstantConfirmationState get() = this.isInstantCreditTransfer != true || hasRecurrence() || hasExecutionOn()
    //endregion

    //region creation
    private fun Payment.resolveTransfer(authState: AuthState): Single<Payment> {
        // Order matters: a settled payment is returned even past the attempt limit, and the limit
        // is checked before any retry is scheduled.
        return when {
            isNotConfirmed -> Single.just(this)
            // The count is raised before this check; if verification starts at 0, in-progress
            // results from fetches 1 to 24 are retried and the 25th fails here.
            authState.verificationCount > maxAttempts -> {
                val error = if (isInstantCreditTransfer == true) CodeConstants.instantTransferNotConfirmed else CodeConstants.transferNotConfirmed
                Single.error(TransferAuthError.TransferNotConfirmed(Text.Res(error)))
            }
            // Re-enters the chain with the already raised count, so each retry adds one more.
            isInProgress -> Single.just(authState).delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler).compose(buildPollingChain(this))
            else -> {
                // The detail of the first message whose severity equals the error value is shown,
                // else a generic resource.
                val errorMessage = messages?.find { it.severity == MessageSeverity.ERROR.value }?.detail?.let { Text.Value(it) } ?: Text.Res(CodeConstants.transferError)
                Single.error(TransferAuthError.TransferError(errorMessage))
            }
        }
    }

    private fun Payment.build(authState: AuthState): Single<Payment> = paymentRepository.fetchPayment(this)
        .flatMap { it.resolveTransfer(authState.copy(verificationCount = authState.verificationCount + 1)) }

    private fun buildPollingChain(payment: Payment): SingleTransformer<AuthState, Payment> = SingleTransformer { it.isolatePayment(payment) }

    private fun Single<AuthState>.isolatePayment(payment: Payment): Single<Payment> = this.flatMap { payment.build(it) }

    private fun Single<Payment>.build(): Single<Payment> = flatMap { payment -> authOperations.startMfaVerification(payment.mfaId).compose(buildPollingChain(payment)) }
    //endregion

    private companion object {
        private const val maxAttempts = 24
    }

    private val Payment.isInProgress get() = status == PaymentStatus.PENDING || status == PaymentStatus.MFA_REQUIRED || status == PaymentStatus.MFA_AUTHORIZED || (status == PaymentStatus.ACCEPTED && !isInInstantConfirmationState)
    /**
     * ACCEPTED ends polling only when isInInstantConfirmationState holds: isInstantCreditTransfer
     * is false or null, or the payment has a recurrence or an execution date.
     */
    private val Payment.isNotConfirmed get() = status == PaymentStatus.BOOKED || status == PaymentStatus.SETTLEMENT_UNCLEAR || status == PaymentStatus.REJECTED || (status == PaymentStatus.ACCEPTED && isInInstantConfirmationState)

    val pollTransformer: SingleTransformer<Payment, Payment> get() = SingleTransformer { it.build() }
}

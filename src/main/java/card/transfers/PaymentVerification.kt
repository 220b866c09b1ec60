/*
 * Records the customer's verification-of-payee decision on a payment and returns the payment with
 * the status the repository reports. Accepting decisions take a longer path: the repository
 * response must carry an mfaId, and the payment is held for the caller's delay. It then passes
 * through the PaymentPoller's transformer, and account data is refreshed when the result is
 * accepted or booked. Both paths subscribe on the IO scheduler.
 */
package card.transfers

import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import com.solvevia.banking.transfers.presentation.summary.model.VopUserDeclinedError
import compose.Keep
import java.util.concurrent.TimeUnit
import payments.PaymentRepository
import io.reactivex.rxjava3.core.Single
import app.scheduling.SchedulerProvider

/**
 * Submits the verification-of-payee decision for a payment; accepted decisions are
 * authenticated and refresh the products once the payment is accepted or booked.
 */
@Keep
class PaymentVerification(
    private val paymentRepository: PaymentRepository,
    private val updateProducts: PaymentProductUpdater,
    private val authenticate: PaymentPoller,
    private val schedulerProvider: SchedulerProvider
) {

    fun verifyPayment(
        payment: Payment,
        vopDecision: VerificationOfPayeeCustomerDecision,
        successMessageDelay: Long
    ): Single<Payment> {
        // Only these four accepting decisions lead to authentication; every other decision is only
        // recorded.
        return if (vopDecision in listOf(
                VerificationOfPayeeCustomerDecision.MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.CLOSE_MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.NO_MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.VERIFICATION_NOT_POSSIBLE_ACCEPTED
            )
        ) {
            confirmPaymentWithDelay(payment, vopDecision, successMessageDelay)
        } else {
            confirmPayment(payment, vopDecision)
        }
    }

    private fun confirmPaymentWithDelay(
        payment: Payment,
        vopDecision: VerificationOfPayeeCustomerDecision,
        successMessageDelay: Long
    ): Single<Payment> {
        return paymentRepository.updateVerificationOfPayee(payment, vopDecision)
            .flatMap {
                // An accepting decision with no mfaId in the repository response cannot be
                // authenticated, so it fails with VopUserDeclinedError before any delay.
                when (val mfaId = it.mfaId) {
                    null -> Single.error(VopUserDeclinedError("no mfaId"))
                    else -> Single.just(payment.copy(mfaId = mfaId, status = it.status))
                        .delay(
                            successMessageDelay,
                            TimeUnit.MILLISECONDS,
                            schedulerProvider.computationScheduler
                        )
                }
            }
            .compose(authenticate.pollTransformer)
            .doOnSuccess { p ->
                if (p.status in listOf(
                        PaymentStatus.ACCEPTED,
                        PaymentStatus.BOOKED
                    )
                ) {
                    // This is reached only for ACCEPTED or BOOKED; payments with other statuses
                    // are emitted without refreshing the accounts.
                    updateProducts.refreshAccountAfterPayment(p)
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun confirmPayment(
        payment: Payment,
        vopDecision: VerificationOfPayeeCustomerDecision
    ): Single<Payment> {
        return paymentRepository.updateVerificationOfPayee(payment, vopDecision)
            .flatMap {
                // The copy keeps the original payment's fields, including mfaId, and takes only
                // the status from the response; no polling or refresh follows.
                Single.just(payment.copy(status = it.status))
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}

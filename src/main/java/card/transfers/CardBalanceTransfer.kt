/*
 * Creates credit card balance transfers through the card API and, after a successful booking,
 * refreshes cached cards and giro accounts. Deposits run a loop of two transformers.
 * authorizeTransfer starts MFA for the created transfer, then pollingStep fetches its state, and
 * checkTransferStatus either finishes, fails, or waits and calls pollingStep again. The AuthState
 * returned by the MFA start is the only state carried through the loop, and its verificationCount
 * rises by one per fetch. Payouts skip MFA and polling.
 */
package card.transfers

import android.content.res.Resources
import app.banking.cache.CardCache
import app.products2.GiroAccountRefresher
import auth.state.AuthState
import app.card.api.CardServices
import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.DepositBalanceTransferStatus
import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.transfers.authentication.TransferAuthError
import com.solvevia.banking.transfers.model.TransferDetailsModel
import common.R
import compose.Keep
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import app.scheduling.SchedulerProvider
import app.text3.Text

/**
 * Creates credit card balance transfer.
 */
@Keep
class CardBalanceTransfer(
    private val cardApi: CardServices,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
    private val cardRepository: CardCache,
    private val updateGiroAccountUseCase: GiroAccountRefresher,
) {

    private companion object {
        /**
         * This limit is checked only after the settled statuses. If the count starts at 0, the
         * ninth fetch makes it 9, and a transfer that is still unsettled fails.
         */
        private const val MAX_ATTEMPTS = 8
    }

    /**
     * Creates the deposit transfer, then starts MFA enrollment for it and polls until it settles,
     * times out or fails; a settled transfer refreshes the cards and the giro accounts. The whole
     * chain is subscribed on the IO scheduler.
     */
    fun createTransfer(
        transfer: TransferDetailsModel,
        resources: Resources
    ): Single<DepositBalanceTransfer> {
        // refreshProducts is placed after compose, so products refresh only for an ACCEPTED or
        // PROCESSED result; any error on the way skips the refresh.
        return cardApi.creditCardBalanceTransferService
            .createDepositBalanceTransfer(transfer.toCreditorCardId(), transfer.toAmount())
            .compose(authorizeTransfer(transfer.toCreditorCardId(), resources))
            .doOnSuccess { refreshProducts() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The payout is returned as created, with no MFA or polling, and products refresh on any
     * successful creation response.
     */
    fun createPayout(transfer: TransferDetailsModel): Single<PayoutBalanceTransfer> {
        return cardApi.creditCardBalanceTransferService
            .createPayoutBalanceTransfer(transfer.toCreditorCardId(), transfer.toAmount(), "")
            .doOnSuccess { refreshProducts() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    // The booking moves money between the card and its reference account: both balances are read again.
    private fun refreshProducts() {
        cardRepository.updateAll()
        updateGiroAccountUseCase.refresh()
    }

    private fun authorizeTransfer(
        cardId: Identifier,
        resources: Resources
    ) =
        SingleTransformer<DepositBalanceTransfer, DepositBalanceTransfer> {
            // MFA can start only after creation succeeds, because its id comes from the created
            // transfer; the AuthState it returns seeds the polling loop.
            it.flatMap { depositBalanceTransfer ->
                authOperations
                    .startMfaVerification(mfaId = depositBalanceTransfer.mfa.mfaId)
                    .compose(pollingStep(cardId, depositBalanceTransfer, resources))
            }
        }

    private fun pollingStep(
        cardId: Identifier,
        transfer: DepositBalanceTransfer,
        resources: Resources
    ) = SingleTransformer<AuthState, DepositBalanceTransfer> {
        // Passing on the copied AuthState is what carries the incremented count into the next
        // recursive step.
        it.flatMap { rState ->
            cardApi.creditCardBalanceTransferService
                .getDepositBalanceTransfer(cardId = cardId, transferId = transfer.id)
                .flatMap { t ->
                    checkTransferStatus(
                        cardId = cardId,
                        rState = rState.copy(verificationCount = rState.verificationCount + 1),
                        depositBalanceTransfer = t,
                        resources = resources
                    )
                }
        }
    }

    // Keeps polling while the transfer is pending, giving up once MAX_ATTEMPTS checks are exceeded.
    private fun checkTransferStatus(
        cardId: Identifier,
        rState: AuthState,
        depositBalanceTransfer: DepositBalanceTransfer,
        resources: Resources
    ): Single<DepositBalanceTransfer> =
        when {
            // This case is checked first, so a transfer that settles on the very fetch that
            // crosses the limit is still returned.
            depositBalanceTransfer.transferStatus in
                listOf(DepositBalanceTransferStatus.ACCEPTED, DepositBalanceTransferStatus.PROCESSED)
                -> Single.just(depositBalanceTransfer)
            // Past the limit, pending and unrecognised statuses alike get this error instead of
            // the generic submit error.
            rState.verificationCount > MAX_ATTEMPTS -> Single.error(
                TransferAuthError.TransferNotConfirmed(Text.Res(R.string.text_maximum_confirmation_attempts_error))
            )
            // With a count starting at 0, this allows 8 waits of 500 ms before the limit applies,
            // which is about 4 s plus request time.
            depositBalanceTransfer.transferStatus == DepositBalanceTransferStatus.PENDING -> Single.just(
                rState
            )
                .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(pollingStep(cardId, depositBalanceTransfer, resources))
            else -> Single.error(
                TransferAuthError.TransferError(Text.Res(R.string.transfer_submit_error))
            )
        }
}

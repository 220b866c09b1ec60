/*
 * Confirms an instant payment limit change. It starts MFA verification for the request's mfaId,
 * then fetches the change request again and again until its status settles. authenticateChange
 * does each fetch and raises the attempt count in a copied AuthState. resolveStatus turns the
 * status into a value or an error, and while the request is still CREATED it schedules another
 * authenticateChange round.
 */
package app.accounts

import app.account.api.TransferLimitService
import auth.state.AuthState
import com.solvevia.banking.accounts.screens.privolor.model.InstantPaymentLimitChangeError
import com.solvevia.banking.api.account.model.ChangeInstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimitStatus
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import app.scheduling.SchedulerProvider

@Keep
class AuthenticatedLimitChangeUseCase(
    private val transferLimitRepository: TransferLimitService,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Each emitted request passes its mfaId to startMfaVerification. The AuthState that results
     * drives the polling, which uses the request's changeRequestId.
     */
    fun challengeFor(
        accountId: Identifier,
    ): SingleTransformer<ChangeInstantPaymentLimit, InstantPaymentLimitStatus> =
        SingleTransformer { single ->
            single.flatMap { limit ->
                authOperations.startMfaVerification(limit.mfaId)
                    .compose(authenticateChange(accountId, limit))
            }
        }

    /**
     * Each AuthState triggers exactly one fetch. The counter is raised right after that fetch, so
     * the count passed on includes it. The state is copied rather than changed in place.
     */
    private fun authenticateChange(
        accountId: Identifier,
        changeInstantPaymentLimit: ChangeInstantPaymentLimit,
    ): SingleTransformer<AuthState, InstantPaymentLimitStatus> =
        SingleTransformer { single ->
            single.flatMap { state ->
                transferLimitRepository.getChangeInstantPaymentLimit(
                    accountId,
                    changeInstantPaymentLimit.changeRequestId,
                ).flatMap { patchTransferLimit ->
                    val nextState = state.copy(verificationCount = state.verificationCount + 1)
                    resolveStatus(nextState, accountId, patchTransferLimit, patchTransferLimit.status)
                }
            }
        }

    private fun resolveStatus(
        state: AuthState,
        accountId: Identifier,
        patchTransferLimit: ChangeInstantPaymentLimit,
        transferLimitStatus: InstantPaymentLimitStatus,
    ): Single<InstantPaymentLimitStatus> =
        when (transferLimitStatus) {
            // Only SUCCESSFUL produces a value. FAILED, EXPIRED and any status not listed end the
            // stream with separate error types, so callers can tell them apart.
            InstantPaymentLimitStatus.SUCCESSFUL -> Single.just(transferLimitStatus)
            InstantPaymentLimitStatus.FAILED -> Single.error(
                InstantPaymentLimitChangeError.InstantPaymentLimitChangeFailed,
            )
            InstantPaymentLimitStatus.CREATED -> {
                // Still pending: poll the change request again after a short delay
                if (state.verificationCount < MAX_ATTEMPTS) {
                    // The retry waits on the computation scheduler, then re-enters
                    // authenticateChange with the raised count. If the first state has a count of
                    // 0, fetch 1 leaves it at 1 and fetch 15 leaves it at 15, which fails the
                    // check. That allows 15 fetches and 14 waits, about 7 seconds.
                    Single.just(state)
                        .delay(500L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                        .compose(authenticateChange(accountId, patchTransferLimit))
                } else {
                    Single.error(
                        InstantPaymentLimitChangeError.InstantPaymentLimitChangeNotConfirmed,
                    )
                }
            }
            InstantPaymentLimitStatus.EXPIRED -> Single.error(
                InstantPaymentLimitChangeError.InstantPaymentLimitChangeExpired,
            )
            else -> Single.error(
                InstantPaymentLimitChangeError.InstantPaymentLimitUnknownChangeError,
            )
        }

    companion object {
        /**
         * This is compared with the count after each fetch, so it caps how many CREATED responses
         * are tolerated.
         */
        private const val MAX_ATTEMPTS = 15
    }
}

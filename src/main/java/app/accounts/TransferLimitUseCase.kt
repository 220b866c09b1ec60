/*
 * Sends a transfer limit patch, starts MFA verification with the returned mfaId, then fetches the
 * patch status repeatedly until it resolves or the check budget runs out. SingleTransformers carry
 * the data from the patch to the MFA state and then to the status. The AuthState verificationCount
 * is raised on every fetch and is the only state carried from one poll to the next. The poller and
 * the status handler call each other recursively, and each new round is delayed on the computation
 * scheduler.
 */
package app.accounts

import app.account.api.TransferLimitService
import app.scheduling.SchedulerProvider
import auth.state.AuthState
import com.solvevia.banking.accounts.screens.transferlimit.model.AccountTransferLimitChangeError
import com.solvevia.banking.api.account.model.PatchTransferLimit
import com.solvevia.banking.api.account.model.TransferLimitPatchRequestStatus
import com.solvevia.banking.api.account.model.TransferLimitStatus
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.security.authentication.AuthenticationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import java.util.concurrent.TimeUnit

/**
 * Update the transfer limit from one account. The change is confirmed via MFA and its status
 * is polled until it is no longer created or pending.
 */
class TransferLimitUseCase(
    private val accountTransferLimitRepository: TransferLimitService,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Completes only on a SUCCESSFUL status. Every other outcome ends as an
     * AccountTransferLimitChangeError or as an error from the patch, MFA or status calls.
     */
    fun updateTransferLimit(
        accountId: Id,
        amount: Amount,
    ): Completable =
        accountTransferLimitRepository.patchTransferLimit(accountId, amount)
            .compose(createPatchWatcher(accountId))
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)

    private fun createPatchWatcher(accountId: Id): SingleTransformer<PatchTransferLimit, TransferLimitStatus> =
        SingleTransformer { single ->
            single.flatMap { patchTransferLimit ->
                authOperations.startMfaVerification(patchTransferLimit.mfaId)
                    .compose(createLimitPatchPoller(accountId, patchTransferLimit))
            }
        }

    /**
     * Fetches the patch status once and hands it on with the count raised by one, so the count
     * grows by one for every status fetch.
     */
    private fun createLimitPatchPoller(
        accountId: Id,
        patchTransferLimit: PatchTransferLimit,
    ): SingleTransformer<AuthState, TransferLimitStatus> =
        SingleTransformer { single ->
            single.flatMap { state ->
                accountTransferLimitRepository.getTransferLimitStatus(accountId, patchTransferLimit.id)
                    .flatMap { transferLimitStatus ->
                        handleTransferLimitStatus(
                            state.copy(verificationCount = state.verificationCount + 1),
                            accountId,
                            patchTransferLimit,
                            transferLimitStatus,
                        )
                    }
            }
        }

    private fun handleTransferLimitStatus(
        state: AuthState,
        accountId: Id,
        patchTransferLimit: PatchTransferLimit,
        transferLimitStatus: TransferLimitStatus,
    ): Single<TransferLimitStatus> = with(transferLimitStatus) {
        when (requestStatus) {
            // Polls again after a short delay while fewer than 7 checks have been made
            TransferLimitPatchRequestStatus.CREATED, TransferLimitPatchRequestStatus.PENDING ->
                if (state.verificationCount < 7) {
                    // Example: for a state arriving with count 0, the checks run at counts 1 to 7.
                    // Six waits of 500 ms occur before the seventh check falls to the error
                    // branch.
                    Single.just(state)
                        .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                        .compose(createLimitPatchPoller(accountId, patchTransferLimit))
                } else {
                    // Only CREATED or PENDING reach here: a request still pending gives the
                    // Pending error, and one still only created gives NotConfirmed.
                    when (transferLimitStatus.requestStatus) {
                        TransferLimitPatchRequestStatus.PENDING -> Single.error(AccountTransferLimitChangeError.AccountTransferLimitChangePending)
                        else -> Single.error(AccountTransferLimitChangeError.AccountTransferLimitChangeNotConfirmed)
                    }
                }

            TransferLimitPatchRequestStatus.FAILED -> Single.error(AccountTransferLimitChangeError.AccountTransferLimitChangeFailed)
            // The status is emitted here but discarded by ignoreElement in updateTransferLimit.
            TransferLimitPatchRequestStatus.SUCCESSFUL -> Single.just(transferLimitStatus)
            else -> Single.error(AccountTransferLimitChangeError.AccountTransferLimitUnknownChangeError)
        }
    }

    companion object
}

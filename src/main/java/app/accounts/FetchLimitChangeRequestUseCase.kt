/*
 * Deletes the account's instant payment limit and confirms the deletion through the same
 * verification flow as a limit change.
 */
package app.accounts

import app.account.api.TransferLimitService
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import io.reactivex.rxjava3.core.Completable
import app.scheduling.SchedulerProvider

@Keep
class FetchLimitChangeRequestUseCase(
    private val transferLimitRepository: TransferLimitService,
    private val authenticateUseCase: AuthenticatedLimitChangeUseCase,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * Completes only when polling reports SUCCESSFUL. Errors from the deletion, MFA or polling
     * reach the caller as Completable errors.
     */
    fun fetchLimitAuthenticated(accountId: Identifier): Completable =
        transferLimitRepository.deleteInstantPaymentLimit(accountId)
            .compose(authenticateUseCase.challengeFor(accountId))
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)
}

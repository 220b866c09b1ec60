/*
 * Replaces an account's instant payment limit through TransferLimitService and passes the result
 * through the authenticated-change transformer for that account. It then reports only completion
 * or an error.
 */
package app.accounts

import app.account.api.TransferLimitService
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Completable

class InstantPaymentLimitUseCase(
    private val accountTransferLimitRepository: TransferLimitService,
    private val authenticateUseCase: AuthenticatedLimitChangeUseCase,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * The replace call is subscribed on the IO scheduler. ignoreElement drops the emitted value,
     * leaving only success or the upstream error.
     */
    fun setInstantPaymentLimit(accountId: Id, instantPaymentLimit: InstantPaymentLimit): Completable =
        accountTransferLimitRepository.replaceInstantPaymentLimit(accountId, instantPaymentLimit)
            .compose(authenticateUseCase.challengeFor(accountId))
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)
}

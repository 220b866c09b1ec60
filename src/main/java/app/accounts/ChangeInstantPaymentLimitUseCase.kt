/*
 * Creates an instant payment limit request and confirms it through the verification and polling
 * flow of AuthenticatedLimitChangeUseCase, reporting only completion or failure.
 */
package app.accounts

import app.account.api.TransferLimitService
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import io.reactivex.rxjava3.core.Completable
import app.scheduling.SchedulerProvider

@Keep
class ChangeInstantPaymentLimitUseCase(
    private val transferLimitRepository: TransferLimitService,
    private val authenticateUseCase: AuthenticatedLimitChangeUseCase,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * ignoreElement drops the final SUCCESSFUL status. The create call and everything after it
     * start on the io scheduler.
     */
    fun changeLimit(accountId: Identifier, instantPaymentLimit: InstantPaymentLimit): Completable =
        transferLimitRepository.createInstantPaymentLimit(accountId, instantPaymentLimit)
            .compose(authenticateUseCase.challengeFor(accountId))
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)
}

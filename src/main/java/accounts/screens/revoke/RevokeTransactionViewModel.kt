/*
 * Sends a revoke request for one transaction of an account off the main thread and reports the
 * outcome through a status stream. The use-case call runs on the IO scheduler and is observed on
 * the main scheduler. Its subscription is kept by the disposable base class. Both the success and
 * the error handler set the status on the main thread.
 */
package accounts.screens.revoke

import app.accounts.RevokeTransactionUseCase
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import com.solvevia.banking.accounts.domain.model.RevokeTransactionStatus
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep2

@Keep2
internal class RevokeTransactionViewModel(
    private val revokeTransactionUseCase: RevokeTransactionUseCase,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val mutableStatus = SingleLiveEvent<RevokeTransactionStatus>()
    val status: LiveData<RevokeTransactionStatus> = mutableStatus.asLiveData()

    fun revokeTransaction(accountId: Id, transactionId: Id) {
        addDisposable(revokeTransactionUseCase.revokeTransaction(accountId, transactionId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { postSuccess() },
                ::onError
            ))
    }

    private fun onError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        // Setting LiveData.value must happen on the main thread, which
        // observeOn(mainThreadScheduler) ensures; the error is tracked before the status changes.
        mutableStatus.value = RevokeTransactionStatus.Error(error)
    }

    private fun postSuccess() {
        mutableStatus.value = RevokeTransactionStatus.Success(true)
    }

}

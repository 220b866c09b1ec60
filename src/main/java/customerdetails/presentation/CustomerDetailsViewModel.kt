/*
 * Loads the customer's details once at creation and turns the outcome into a loading flag and a
 * one-off effect for the screen. The load feeds a BehaviorSubject of results, and retry feeds a
 * PublishSubject of actions. combineLatest joins the two, so every new result and every retry pass
 * the latest result to handleResult. handleResult writes the loading flag into the StateFlow and
 * sends Continue or Error through the SingleLiveEvent.
 */
package customerdetails.presentation

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.galvirel.RegulatoryUpdateIntroEffect
import app.galvirel.RegulatoryUpdateIntroUiState
import app.result.Result
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.base.util.error.AppException
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources2.StringIds

class CustomerDetailsViewModel(
    private val getCustomerDetailsUseCase: CustomerDetailsCombiner,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Holds the latest load outcome. Idle marks a load in progress, and retry reads the current
     * value to decide whether to reload.
     */
    private val resultSubject = BehaviorSubject.create<Result<CustomerDetails>>()
    /**
     * Carries no data. Each emission only makes combineLatest re-emit the latest result.
     */
    private val actionSubject = PublishSubject.create<Unit>()
    private val stateSubject = MutableStateFlow(RegulatoryUpdateIntroUiState.initialState())
    val stateFlow: StateFlow<RegulatoryUpdateIntroUiState> = stateSubject.asStateFlow()
    private val eventSubject = SingleLiveEvent<RegulatoryUpdateIntroEffect>()
    val eventFlow: LiveData<RegulatoryUpdateIntroEffect> = eventSubject.asLiveData()

    init {
        loadCustomerDetails()
        // Results are only handled once an action has been triggered
        val disposable = Observable.combineLatest(resultSubject, actionSubject, PassThroughCombiner)
            .subscribe(
                { handleResult(it) },
                { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
            )
        addDisposable(disposable)
    }

    private fun loadCustomerDetails() {
        resultSubject.onNext(Result.Idle)
        // Errors from the load become Result.Error values through onErrorReturn, so they reach
        // resultSubject instead of ending the stream.
        val disposable = getCustomerDetailsUseCase.loadDetails(true)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .map(SuccessMapper)
            .onErrorReturn(FailureMapper)
            .subscribe(
                { resultSubject.onNext(it) },
                { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
            )
        addDisposable(disposable)
    }

    private fun handleResult(result: Result<CustomerDetails>) {
        // The loading flag is true only while the result is Idle. A Loading result sets it false
        // and is otherwise ignored.
        stateSubject.update { it.copy(loading = result is Result.Idle) }
        when (result) {
            is Result.Idle, is Result.Loading -> Unit
            is Result.Success -> eventSubject.send(RegulatoryUpdateIntroEffect.Continue(result.value))
            is Result.Error -> {
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, result.cause))
                eventSubject.send(RegulatoryUpdateIntroEffect.Error(result.cause))
            }
        }
    }

    fun retry() {
        // Only a failed result triggers a reload. After Success, or while a load is still Idle,
        // retry just replays the current result. For example, after an Error the reload first
        // pushes Idle, so loading turns true, and the action then replays that Idle unless the new
        // result has already arrived.
        if (resultSubject.value is Result.Error) {
            loadCustomerDetails()
        }
        actionSubject.onNext(Unit)
    }

    private object PassThroughCombiner :
        BiFunction<Result<CustomerDetails>, Unit, Result<CustomerDetails>> {
        /**
         * Drops the Unit, so each retry re-delivers the latest result unchanged.
         */
        override fun apply(result: Result<CustomerDetails>, u: Unit) = result
    }

    private object SuccessMapper : Function<CustomerDetails, Result<CustomerDetails>> {
        override fun apply(it: CustomerDetails) = Result.Success(it)
    }

    private object FailureMapper : Function<Throwable, Result<CustomerDetails>> {
        /**
         * Every failure is replaced by the same generic AppException with a string resource, so
         * the original throwable never reaches handleResult.
         */
        override fun apply(it: Throwable) =
            Result.Error(AppException("", Text.Res(StringIds.ERROR_MESSAGE_APPEXCEPTION)))
    }
}

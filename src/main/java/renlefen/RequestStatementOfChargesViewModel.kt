/*
 * Tracks one request for an account's statement of charges and publishes its progress as a
 * StateFlow. request() sets Sending, records a tracking event tagged with the entry page, and then
 * runs getDocuments(iban) on the io scheduler. It writes Sent or Failed back on the main thread.
 * onCleared clears the CompositeDisposable, so a reply that arrives afterwards no longer changes
 * state.
 */
package renlefen

import androidx.lifecycle.ViewModel
import app.documentexchange.DocumentExchangeProvider
import app.scheduling.SchedulerProvider
import app.tracking2.TrackingService
import app.tracking9.AccountsTrackingKey
import app.tracking9.PropertyKey
import com.solvevia.banking.api.core.model.common.Iban
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Requests the statement of charges of the account with this IBAN; the bank sends it to the
 * customer's postbox. [page] names the screen the request was started from, for tracking.
 */
class RequestStatementOfChargesViewModel(
    val iban: Iban,
    private val page: String,
    private val documentExchangeProvider: DocumentExchangeProvider,
    private val trackingService: TrackingService,
    private val schedulerProvider: SchedulerProvider,
) : ViewModel() {

    /**
     * The state is Idle only before the first request; after a reply it stays Sent or Failed until
     * request() runs again.
     */
    sealed interface State {
        data object Idle : State
        data object Sending : State
        data object Sent : State
        data class Failed(val error: Throwable) : State
    }

    private val disposables = CompositeDisposable()
    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    fun request() {
        // Blocks a second call and a second tracking event while one request is in flight; from
        // Sent or Failed, a call starts over.
        if (_state.value == State.Sending) return
        _state.value = State.Sending
        trackingService.track(AccountsTrackingKey.statementOfChargesRequested, mapOf<app.tracking2.PropertyKey, String>(PropertyKey.entryKey to page))
        disposables.add(
            documentExchangeProvider.service.getDocuments(iban)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ _state.value = State.Sent }, { _state.value = State.Failed(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

/*
 * Turns submitted search text into a stream of SearchState values held in Compose state for the
 * screen, and sends one-shot effects through a SingleLiveEvent. Each submitQuery or resetQuery
 * call pushes text into a subject. switchMap drops a pending search when newer text arrives, and
 * distinctUntilChanged filters repeated states before updateState writes them. Text is validated
 * first. Valid text starts a grouped instrument search that emits Loading and then Results, while
 * a failure is reported and maps to Idle.
 */
package app.instrument.search

import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.broker.orders.InstrumentSearcher
import app.veltalia.resultitem.InstrumentSearchEffect
import app.veltalia.resultitem.SearchResultMapper
import app.veltalia.resultitem.SearchState
import app.log.TrackingDispatcher
import app.resource.R
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent

import androidx.compose.runtime.mutableStateOf

import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.api.broker.model.shared.AssetClass

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class InstrumentSearchViewModel(
    private val searchInstrumentUseCase: InstrumentSearcher,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    companion object {
        /**
         * Passed as the size argument of each search request.
         */
        private const val DEFAULT_SIZE = 3
    }

    private val events = SingleLiveEvent<InstrumentSearchEffect>()
    val uiEvents = events.asLiveData()
    private val state = mutableStateOf<SearchState>(SearchState.Prompt)
    private val searchQuery = mutableStateOf("")
    /**
     * Nothing reaches the state until text is pushed here, so the screen starts at Prompt.
     */
    private val searchSubmissionSubject = PublishSubject.create<String>()


    /**
     * Any error that reaches the subscriber ends the subscription, so later submissions are
     * ignored; search failures are turned into Idle before they get here.
     */
    init {
        addDisposable(
            searchSubmissionSubject
                // Search for a query
                .switchMap(::search)
                // Skip repeated states
                .distinctUntilChanged()
                // Subscribe in order to have events
                .subscribe(
                    ::updateState,
                    { TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, it)) }
                )
        )
    }

    private fun search(query: String): Observable<out SearchState> {
        return when {

            // Clearing the text keeps existing Results on screen; any other state falls back to
            // Prompt.
            query.isEmpty() -> {
                if (getState() is SearchState.Results) Observable.just(getState())
                else Observable.just(SearchState.Prompt)
            }

            // A one-character query gives the too-short error and 51 or more characters give the
            // too-long error, so only 2 to 50 characters start a search.
            query.length < 2 -> Observable.just(SearchState.InputError(R.string.instrument_search_hint_too_short))

            query.length > 50 -> Observable.just(SearchState.InputError(R.string.instrument_search_hint_too_long))

            else -> searchInstruments(query).onErrorReturn {
                reportError(it)
                SearchState.Idle
            }
        }
    }

    /**
     * The request asks for three groups: stocks, funds with ETFs, and bonds. It runs on the io
     * scheduler, and mapping happens on the main scheduler, so the effect sent in mapToState fires
     * on main.
     */
    private fun searchInstruments(query: String): Observable<SearchState> {
        return searchInstrumentUseCase
            .searchInstruments(
                query,
                DEFAULT_SIZE,
                listOf(
                    listOf(AssetClass.STOCK),
                    listOf(AssetClass.FUND, AssetClass.ETF),
                    listOf(AssetClass.BOND)
                ),
                null
            )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .map { it.mapToState(query) }
            .toObservable()
            .startWithItem(SearchState.Loading)
    }

    /**
     * Instruments from all groups are flattened only to be counted. Exactly one hit sends a
     * navigation effect, but Results is still returned for display.
     */
    private fun List<SearchResultGroup>.mapToState(query: String): SearchState {
        val foundInstruments = mutableListOf<SearchResultInstrument>()
        forEach { group -> foundInstruments.addAll(group.instruments) }

        if (foundInstruments.size == 1) events.send(InstrumentSearchEffect.NavigateToInstrument(foundInstruments.first()))

        return SearchState.Results(SearchResultMapper.mapGroups(this, query))
    }

    private fun updateState(newState: SearchState) {
        publishState(newState)
    }

    private fun reportError(error: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, error))
        events.send(InstrumentSearchEffect.ShowError(error))
    }

    // --------PUBLIC API

    // -------- State

    fun getQuery() = searchQuery.value

    fun getState() = state.value

    private fun setQuery(result: String) {
        searchQuery.value = result
    }

    /**
     * Stores the text but submits an empty string, so existing Results stay and any other state
     * returns to Prompt.
     */
    fun resetQuery(value: String) {
        setQuery(value)
        searchSubmissionSubject.onNext("")
    }

    /**
     * Does not update the stored query; only resetQuery writes it.
     */
    fun submitQuery(value: String) {
        searchSubmissionSubject.onNext(value)
    }

    private fun publishState(newState: SearchState) {
        state.value = newState
    }
}

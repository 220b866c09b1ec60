/*
 * Runs one instrument search when created and exposes the outcome as Compose state, while errors
 * are also posted as an effect through events. The search runs on the IO scheduler, and its first
 * result group is mapped to Results or NoResults. A failure is tracked, resets the state to Idle
 * and posts ShowError. The subscription is registered with addDisposable.
 */
package veltalia

import androidx.compose.runtime.mutableStateOf
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.orders.InstrumentSearcher
import app.veltalia.resultitem.InstrumentSearchEffect
import app.veltalia.resultitem.SearchResultMapper
import app.veltalia.resultitem.SearchState
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.broker.presentation.veltalia.InstrumentSearchRequestDTO

class InstrumentSearchViewModel(
    searchRequestDTO: InstrumentSearchRequestDTO,
    searchInstrumentUseCase: InstrumentSearcher,
    schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Starts as Loading until the search emits or fails, and is read through currentState.
     */
    private val state = mutableStateOf<SearchState>(SearchState.Loading)
    private val eventSubject = SingleLiveEvent<InstrumentSearchEffect>()
    val events = eventSubject.asLiveData()

    val currentState: SearchState
        get() = this.state.value

    init {
        // Searches once per ViewModel instance with a page limit of 100; the asset classes go in
        // as a single inner list.
        searchInstrumentUseCase.searchInstruments(
            query = searchRequestDTO.query,
            pageLimit = MINIMAL_RESULTS_LIMIT,
            assetClasses = listOf(searchRequestDTO.assetClasses.toList()),
            derivativeCategory = searchRequestDTO.derivativeCategory
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { instrumentsByDetailSearch ->
                // Only the first result group is shown; an empty group counts as no results
                val instruments = instrumentsByDetailSearch.firstOrNull()?.instruments?.takeIf { it.isNotEmpty() }
                return@map instruments?.let {
                    SearchState.Results(
                        SearchResultMapper.mapInstruments(instruments, searchRequestDTO.derivativeCategory)
                    )
                } ?: SearchState.NoResults
            }
            .subscribe(::handleState, ::handleError)
            .also(::addDisposable)
    }

    private fun handleError(error: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
        // The state becomes Idle, not NoResults, so a failure stays distinguishable from an empty
        // search before the error effect is posted.
        setState(SearchState.Idle)
        eventSubject.postValue(InstrumentSearchEffect.ShowError(error))
    }

    private fun handleState(newState: SearchState) {
        setState(newState)
    }

    private fun setState(newState: SearchState) {
        state.value = newState
    }

    companion object {
        private const val MINIMAL_RESULTS_LIMIT = 100
    }
}

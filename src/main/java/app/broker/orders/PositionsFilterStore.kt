package app.broker.orders

import io.reactivex.rxjava3.core.Observable
import broker.storage.PreferenceStorage
import io.reactivex.rxjava3.subjects.PublishSubject
import brimedex.PositionsFilter

/**
 * Persists [PositionsFilter] filter settings.
 */
class PositionsFilterStore(private val store: PreferenceStorage) {

    private val filterSubject = PublishSubject.create<PositionsFilter>()

    /**
     * Retrieve filter from [store] or return default value.
     */
    fun getFilter(): PositionsFilter = store.getTypedNow(positions_filter, PositionsFilter::class.java)
        ?: PositionsFilter()

    /**
     * Emits the current filter followed by every newly set one.
     */
    fun observeFilter(): Observable<PositionsFilter> {
        // getFilter is read when observeFilter is called, not on subscription. A later subscriber
        // to the same Observable first gets that earlier value.
        return filterSubject.startWith(Observable.just(getFilter()))
    }

    /**
     * Set a new filter and notify all its subscribers.
     */
    fun setFilter(filter: PositionsFilter) {
        // Stored before emitting, so getFilter called inside a subscriber already returns the new
        // filter.
        store.putValue(positions_filter, filter)
        filterSubject.onNext(filter)
    }

    companion object {
        /**
         * Changing this key orphans stored filters, so getFilter falls back to the default.
         */
        private const val positions_filter = "positions_filter"
    }
}

/*
 * Read-through cache over an EntityStore. Reads check the store first and fall back to the
 * subclass's fetchOne or fetchAll, whose results are written back to the store. Observers first
 * make sure the store is filled, then follow the store's own change stream. update and updateAll
 * refresh in the background on the io scheduler after an optional delay, and send errors to
 * TrackingDispatcher.
 */
package app.banking.cache

import app.cache.EntityStore
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

abstract class AbstractCache<K, V : Any>(
    private val store: EntityStore<K, V>,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Holds the background subscriptions that update and updateAll create.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fetches all items and update the store
     */
    fun refreshAll(): Single<List<V>> {
        // associateBy keeps the last value for a duplicate key, so two fetched items with the same
        // keyOf leave a single entry.
        return fetchAll()
            .doOnSuccess { values -> store.replaceAll(values.associateBy { keyOf(it) }) }
    }

    /**
     * The value is stored under the requested key, not under keyOf(value).
     */
    fun fetchOneAndCache(key: K): Single<V> {
        return fetchOne(key)
            .doOnSuccess { value -> store.put(key, value) }
    }

    fun prefetchAll(): Single<List<V>> {
        return fetchAll()
            .doOnSuccess { values -> store.putAll(values.associateBy { keyOf(it) }) }
    }

    fun getOne(key: K): Single<V> {
        // Maybe.fromCallable completes empty when the store returns null, and that switches to a
        // fetch.
        return Maybe.fromCallable<V> { store.get(key) }
            .switchIfEmpty(fetchOneAndCache(key))
    }

    fun getAll(): Single<List<V>> {
        // A store map that is empty but not null yields an empty list and skips the fetch; only
        // null triggers prefetchAll.
        return Maybe.fromCallable<List<V>> { store.getAll()?.values?.toList() }
            .switchIfEmpty(prefetchAll())
    }

    fun observeAll(): Observable<List<V>> {
        // The value from getAll is discarded; the call only makes sure the store is loaded before
        // it is observed.
        return getAll()
            .toObservable()
            .flatMap { store.observeAll().map { it.values.toList() } }
            .distinctUntilChanged()
    }

    fun observeOne(key: K): Observable<V> {
        return getOne(key)
            .toObservable()
            .flatMap { store.observe(key) }
            .distinctUntilChanged()
    }

    fun update(key: K, delayInMs: Long = 0) {
        Single.timer(delayInMs, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .flatMap { fetchOneAndCache(key) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(NoOpConsumer, ErrorForwarder(TrackingDispatcher), this.disposables)
    }

    fun updateAll(delayInMs: Long = 0) {
        Single.timer(delayInMs, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .flatMap { prefetchAll() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(NoOpListConsumer, ListErrorForwarder(TrackingDispatcher), this.disposables)
    }


    protected abstract fun fetchAll(): Single<List<V>>
    protected abstract fun fetchOne(key: K): Single<V>
    protected abstract fun keyOf(value: V): K
}

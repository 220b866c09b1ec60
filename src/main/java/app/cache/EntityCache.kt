package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * EntityCache is a thread safe in-memory cache for entities with its keys, which will produce
 * [Observable]s for reactive subscription to data changes.
 */
@z_2(parameters = 0)
open class EntityCache<K : Any, V : Any> : EntityStore<K, V> {

    /**
     * Null until the first write and again after clear, so get and getAll return null, not an
     * empty map.
     */
    @Volatile
    private var store: ConcurrentHashMap<K, V>? = null
    /**
     * Guards writes, store replacement and subject emissions; get and getAll read without it.
     */
    private val lock = ReentrantLock()

    /**
     * Used to report changes in the cache.
     */
    private val changes = PublishSubject.create<Unit>()

    /**
     * Subjects keyed by entity key.
     * Subjects are created lazily on first [observe] call.
     */
    private val subjects = ConcurrentHashMap<K, BehaviorSubject<V>>()

    /**
     * Observes the entity by the given [key].
     *
     * @param key The unique identifier of the entity.
     * @return an [Observable] which emits the value of the entity on updates, starting with the
     * currently cached value if there is one.
     */
    override fun observe(key: K): Observable<V> = lock.withLock {
        subjectFor(key)
    }

    /**
     * Observes the snapshot of the whole store.
     *
     * @return an [Observable] which emits a copy of the entire map on subscription and after each
     * change. Nothing is emitted while the store is empty after being cleared.
     */
    override fun observeAll(): Observable<Map<K, V>> {
        // changes is a PublishSubject, so startWith supplies the current snapshot before the next
        // write happens.
        return changes
            .switchMapMaybe { Maybe.fromCallable { getAll() } }
            .startWith(Maybe.fromCallable { getAll() })
    }

    /**
     * Clears the cached values and drops all per-key subjects.
     */
    fun clear() = lock.withLock {
        store = null
        // Current observers keep their subject but get no further values from it; a later observe
        // creates a fresh one.
        subjects.clear()
    }

    /**
     * Replaces the cached map with the given values and reports one change.
     */
    override fun replaceAll(values: Map<K, V>) {
        lock.withLock {
            // The lock is reentrant, so the nested putAll takes it again. The fresh map is
            // published whole first, then putAll emits a single change.
            store = ConcurrentHashMap(values)
            putAll(values)
        }
    }

    /**
     * Returns the value associated with the given [key].
     *
     * @return The value of the entity, or null if it is not cached.
     */
    override fun get(key: K): V? = store?.get(key)

    /**
     * Returns a snapshot of all values currently stored by this cache.
     *
     * The snapshot is a regular [HashMap] copy.
     */
    override fun getAll(): Map<K, V>? = store?.let(::HashMap)

    /**
     * Puts the entity into the cache.
     *
     * @param key The unique identifier of the entity.
     * @param value The value of the entity.
     */
    override fun put(key: K, value: V) {
        lock.withLock {
            ensureStore().put(key, value)
            // Only keys that someone has observed have a subject. Other keys are just stored.
            subjects[key]?.onNext(value)
            changes.onNext(Unit)
        }
    }

    /**
     * Puts all supplied values into the shared cache map and reports one change.
     */
    override fun putAll(values: Map<K, V>) {
        lock.withLock {
            ensureStore().putAll(values)
            values.forEach { (key, value) ->
                subjects[key]?.onNext(value)
            }
            changes.onNext(Unit)
        }
    }

    private fun ensureStore() : ConcurrentHashMap<K, V> {
        // Creates the map lazily on the first write.
        return lock.withLock { store ?: ConcurrentHashMap<K, V>().also { store = it } }
    }

    private fun subjectFor(key: K) = subjects[key] ?: BehaviorSubject.create<V>().also { subject ->
        store?.get(key)?.let(subject::onNext)
        // Only observe calls this, under the lock, so two observers of one key get the same
        // subject.
        subjects.putIfAbsent(key, subject)
    }
}

/*
 * Declares keyed reads, single and bulk writes, whole-map replacement and per-key or whole-map
 * observation, which EntityCache implements.
 */
package app.cache

import io.reactivex.rxjava3.core.Observable

interface EntityStore<K, V : Any> {
    operator fun get(key: K): V?
    fun getAll(): Map<K, V>?
    fun put(key: K, value: V)
    fun putAll(values: Map<K, V>)
    fun replaceAll(values: Map<K, V>)
    fun observe(key: K): Observable<V>
    fun observeAll(): Observable<Map<K, V>>
}

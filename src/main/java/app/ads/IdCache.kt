/*
 * Stores ids in a StringCache under a caller-chosen key. load returns the store's Observable for
 * that key.
 */
package app.ads

import app.cache.StringCache
import io.reactivex.rxjava3.core.Observable as z_2
class IdCache(private val store: StringCache) {

    fun save(id: String, key: String) {
        store.put(key = key, value = id)
    }

    fun load(key: String): z_2<String> {
        return store.observe(key = key)
    }
}

/*
 * Keeps every value written through PreferenceStorage in one in-memory map, so each getter reads
 * back whatever any setter last stored under that key.
 */
package tracking

import broker.storage.PreferenceStorage

/**
 * The preference store for the tests: a map in memory.
 */
@Suppress("OVERRIDE_DEPRECATION", "UNCHECKED_CAST")
class MemoryPreferences : PreferenceStorage {
    /**
     * Strings, string sets, booleans and other values share one map, so a key written by one
     * setter is overwritten by any other setter with the same key.
     */
    private val values = mutableMapOf<String, Any>()

    override fun putString(key: String, value: String) { values[key] = value }
    /**
     * An absent key gives null, and a key holding a non-String value makes this cast throw.
     */
    override suspend fun getString(key: String) = values[key] as String?
    override fun getStringNow(key: String) = values[key] as String?
    override suspend fun getStringSet(key: String) = values[key] as Set<String>?
    override suspend fun putStringSet(key: String, value: Set<String>) { values[key] = value }
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    override fun getBoolean(key: String) = values[key] as Boolean?
    override fun contains(key: String) = key in values
    override fun remove(key: String) { values.remove(key) }
    override suspend fun setValue(key: String, value: Any) { values[key] = value }
    /**
     * The type argument is not used. With T erased, the cast does not check the value here, so a
     * wrong T fails only where the caller uses the result.
     */
    override suspend fun <T> getTyped(key: String, type: Class<T>) = values[key] as T?
    override fun putValue(key: String, value: Any) { values[key] = value }
    override fun <T> getTypedNow(key: String, type: Class<T>) = values[key] as T?
    override fun clear() = values.clear()
}

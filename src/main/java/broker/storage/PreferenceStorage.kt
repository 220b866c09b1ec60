/*
 * Declares a preference store keyed by plain strings. It offers suspend accessors next to
 * deprecated blocking ones that return their result at once. Typed reads take a Class so the
 * caller states the expected type.
 */
package broker.storage

interface PreferenceStorage {

    @Deprecated("Blocking call")
    fun putString(key: String, value: String)

    suspend fun getString(key: String): String?

    @Deprecated("Blocking call")
    fun getStringNow(key: String): String?

    suspend fun getStringSet(key: String): Set<String>?

    suspend fun putStringSet(key: String, value: Set<String>)

    @Deprecated("Blocking call")
    fun putBoolean(key: String, value: Boolean)

    /**
     * The nullable Boolean lets an implementation report an absent key as null instead of false.
     */
    @Deprecated("Blocking call")
    fun getBoolean(key: String): Boolean?

    @Deprecated("Blocking call")
    fun contains(key: String): Boolean?

    @Deprecated("Blocking call")
    fun remove(key: String)

    suspend fun setValue(key: String, value: Any)

    /**
     * The Class argument tells the implementation which type T to return for the stored value.
     */
    suspend fun <T> getTyped(key: String, type: Class<T>): T?

    @Deprecated("Blocking call")
    fun putValue(key: String, value: Any)

    @Deprecated("Blocking call")
    fun <T> getTypedNow(key: String, type: Class<T>): T?

    @Deprecated("Blocking call")
    fun clear()
}

/*
 * Stores strings, string sets, booleans and Gson-serialized objects in the SharedPreferences built
 * by EncryptedPreferences, which are opened on first access. Each suspending accessor runs its
 * work on the provider's io dispatcher. Each deprecated blocking method wraps a suspending one in
 * runBlocking, so it holds the calling thread until that work finishes. Writes go through edit()
 * and apply(), so later reads see the new value at once while the disk write finishes in the
 * background. Objects are kept as JSON strings and read back through getTyped.
 */
package security.storage

import android.content.SharedPreferences
import app.dispatch.DispatcherProvider
import broker.storage.PreferenceStorage
import com.google.gson.Gson
import compose.Keep2
import logging.Logger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implementation of PreferenceStorage on top of the SharedPreferences created by [EncryptedPreferences].
 * The blocking variants wrap the suspending ones in runBlocking.
 */
@Keep2
class PreferenceStoreImpl(
    private val encryptedPreferencesBuilder: EncryptedPreferences,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider
) : PreferenceStorage {
    // The preferences are only created on first use
    private val preferencesLazy = lazy { encryptedPreferencesBuilder.createPreferences() }
    
    /**
     * Every access goes through the same lazy instance, so createPreferences runs at most once,
     * and the default synchronized lazy lets concurrent first calls from io threads share that one
     * instance.
     */
    private val preferences: SharedPreferences
        get() = preferencesLazy.value
    
    override suspend fun getString(key: String): String? = 
        withContext(dispatcherProvider.io) {
            preferences.getString(key, null)
        }
    
    override suspend fun getStringSet(key: String): Set<String> = 
        withContext(dispatcherProvider.io) {
            // The elvis turns any null from the platform call into an empty set, so callers never
            // receive null here.
            preferences.getStringSet(key, emptySet()) ?: emptySet()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun getBoolean(key: String): Boolean? =
        runBlocking {
            // Delegates to retrieveBooleanAsync, so an absent key yields null rather than false.
            retrieveBooleanAsync(key)
        }

    override suspend fun <T> getTyped(key: String, type: Class<T>): T? =
        withContext(dispatcherProvider.io) {
            // Reads the raw JSON through getString; that nested withContext targets the same
            // dispatcher, so no extra thread switch occurs.
            val json = getString(key)
            if (json != null) {
                try {
                    // Malformed JSON, or JSON that does not fit type, is logged and returned as
                    // null, the same result as a missing key, so a caller cannot tell a corrupt
                    // entry from an absent one.
                    gson.fromJson(json, type)
                } catch (e: Exception) {
                    Logger.d(e, "Error deserializing preference for key: $key")
                    null
                }
            } else {
                null
            }
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun <T> getTypedNow(key: String, type: Class<T>): T? =
        runBlocking {
            getTyped(key, type)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun putBoolean(key: String, value: Boolean) {
        runBlocking {
            persistBooleanAsync(key, value)
        }
    }

    suspend fun persistBooleanAsync(key: String, value: Boolean) = 
        withContext(dispatcherProvider.io) {
            // apply() returns before the disk write completes, so this function resumes once the
            // in-memory value is updated.
            preferences.edit().putBoolean(key, value).apply()
        }

    override suspend fun putStringSet(key: String, value: Set<String>) = 
        withContext(dispatcherProvider.io) {
            preferences.edit().putStringSet(key, value).apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun putValue(key: String, value: Any) {
        runBlocking {
            setValue(key, value)
        }
    }

    override suspend fun setValue(key: String, value: Any) = 
        withContext(dispatcherProvider.io) {
            // The object is stored as a JSON string under the key, so getStringNow on the same
            // key returns the raw JSON.
            val json = gson.toJson(value)
            // Reuses the plain string writer, so a later putString or setValue on the same key
            // replaces this JSON.
            persistStringAsync(key, json)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun getStringNow(key: String): String? =
        runBlocking {
            getString(key)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun remove(key: String) {
        runBlocking {
            removeEntryAsync(key)
        }
    }

    suspend fun removeEntryAsync(key: String) = 
        withContext(dispatcherProvider.io) {
            preferences.edit().remove(key).apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun clear() {
        runBlocking {
            removeAllAsync()
        }
    }

    suspend fun removeAllAsync() = 
        withContext(dispatcherProvider.io) {
            // clear() removes every key in this preferences file, not only the keys written
            // through this class.
            preferences.edit().clear().apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun putString(key: String, value: String) {
        runBlocking {
            persistStringAsync(key, value)
        }
    }

    suspend fun persistStringAsync(key: String, value: String) = 
        withContext(dispatcherProvider.io) {
            preferences.edit().putString(key, value).apply()
        }

    suspend fun retrieveBooleanAsync(key: String): Boolean? =
        withContext(dispatcherProvider.io) {
            // Note: SharedPreferences.getBoolean requires a default value, so we use the contains check
            // to return null when the key doesn't exist
            if (preferences.contains(key)) {
                preferences.getBoolean(key, false)
            } else {
                null
            }
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun contains(key: String): Boolean? =
        runBlocking {
            // The inner contains yields a plain Boolean, so this nullable result is never null.
            withContext(dispatcherProvider.io) { preferences.contains(key) }
        }
}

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
     * The first access calls createPreferences(). If that throws, the lazy stays uninitialized and
     * the next access tries again.
     */
    private val preferences: SharedPreferences
        get() = preferencesLazy.value
    
    override suspend fun retrieveStringAsync(key: String): String? = 
        withContext(dispatcherProvider.Main) {
            preferences.getString(key, null)
        }
    
    override suspend fun retrieveSetAsync(key: String): Set<String> = 
        withContext(dispatcherProvider.Main) {
            // An absent key and a stored empty set both give an empty set. Callers should not
            // modify the returned set.
            preferences.getStringSet(key, emptySet()) ?: emptySet()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun retrieveBoolean(key: String): Boolean? =
        runBlocking {
            retrieveBooleanAsync(key)
        }

    override suspend fun <T> retrieveObjectAsync(key: String, type: Class<T>): T? =
        withContext(dispatcherProvider.Main) {
            // A stored string that isn't valid JSON for the type is logged and turned into null,
            // so callers see a corrupt value the same way as a missing key.
            val json = retrieveStringAsync(key)
            if (json != null) {
                try {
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
    override fun <T> retrieveObject(key: String, type: Class<T>): T? =
        runBlocking {
            retrieveObjectAsync(key, type)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun persistBoolean(key: String, value: Boolean) {
        runBlocking {
            persistBooleanAsync(key, value)
        }
    }

    suspend fun persistBooleanAsync(key: String, value: Boolean) = 
        withContext(dispatcherProvider.Main) {
            // apply() updates memory at once but writes to disk later, so this returns before the
            // value is on disk and reports no write failure.
            preferences.edit().putBoolean(key, value).apply()
        }

    override suspend fun persistSetAsync(key: String, value: Set<String>) = 
        withContext(dispatcherProvider.Main) {
            preferences.edit().putStringSet(key, value).apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun persistObject(key: String, value: Any) {
        runBlocking {
            persistObjectAsync(key, value)
        }
    }

    override suspend fun persistObjectAsync(key: String, value: Any) = 
        withContext(dispatcherProvider.Main) {
            // The object is stored as a JSON string under the key, so retrieveString on the same
            // key returns the raw JSON.
            val json = gson.toJson(value)
            persistStringAsync(key, json)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun retrieveString(key: String): String? =
        runBlocking {
            retrieveStringAsync(key)
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun removeEntry(key: String) {
        runBlocking {
            removeEntryAsync(key)
        }
    }

    suspend fun removeEntryAsync(key: String) = 
        withContext(dispatcherProvider.Main) {
            preferences.edit().remove(key).apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun removeAll() {
        runBlocking {
            removeAllAsync()
        }
    }

    suspend fun removeAllAsync() = 
        withContext(dispatcherProvider.Main) {
            // This removes every key in the preferences file, not only the keys written through
            // this class.
            preferences.edit().clear().apply()
        }

    @Deprecated("Blocking call, use the suspending variant instead")
    override fun persistString(key: String, value: String) {
        runBlocking {
            persistStringAsync(key, value)
        }
    }

    suspend fun persistStringAsync(key: String, value: String) = 
        withContext(dispatcherProvider.Main) {
            preferences.edit().putString(key, value).apply()
        }

    suspend fun retrieveBooleanAsync(key: String): Boolean? =
        withContext(dispatcherProvider.Main) {
            // Note: SharedPreferences.getBoolean requires a default value, so we use the contains check
            // to return null when the key doesn't exist
            if (preferences.contains(key)) {
                // The default false is never returned, because contains() is checked first. Null
                // means the key is absent, so callers can tell "never stored" from a stored false.
                preferences.getBoolean(key, false)
            } else {
                null
            }
        }
}

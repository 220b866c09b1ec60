package security.storage

import broker.storage.StorageMarker

import com.google.gson.Gson

import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Manager for encryption; [ivPrefix] is the prefix of the keys of the initialization vectors.
 */
@z_2(parameters = 0)
class EncryptionManager(
    private val preferenceStore: ScopedPreferences,
    private val keyStoreService: StorageDefaults,
    private val gson: Gson,
) : StorageMarker {
    /**
     * Prepended to a key to name the entry that holds that key's initialization vector.
     */
    private val ivPrefix = "IV_"
}

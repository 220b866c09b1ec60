package security.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Class responsible for managing the [EncryptedSharedPreferences].
 *
 * Both keys and values are encrypted, keys with AES256_SIV and values with AES256_GCM encryption.
 *
 * Each preferences are scoped by the [scope], so the data of a scope can be wiped whenever needed.
 */
@z_2(parameters = 0)
class EncryptedPreferences(private val context: Context, private val scope: String = "APP") {
    /**
     * Method used to create and return the actual instance of the [SharedPreferences].
     *
     * @return The created or existing instance of the [SharedPreferences] for the [scope].
     */
    fun createPreferences(): SharedPreferences {
        // The scope is part of the file name, so each scope has its own file. UserManager deletes
        // files by this same name pattern.
        val sharedPrefsFile = "BankingAppEncryptedSharedPreferences-$scope"
        // getOrCreate returns the existing alias on later calls, so files written before stay
        // decryptable.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Key and value schemes must stay the same for an existing file, or its stored entries
        // cannot be read back.
        return EncryptedSharedPreferences.create(
            sharedPrefsFile,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    companion object
}

package com.solvevia.banking.shadows

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test configuration (named in robolectric.properties): Robolectric has no Android KeyStore, so in
 * the tests the encrypted preferences are the plain preferences file of the same name.
 */
@Implements(EncryptedSharedPreferences::class)
class ShadowEncryptedSharedPreferences {
    companion object {
        @JvmStatic
        @Implementation
        fun create(
            fileName: String,
            masterKeyAlias: String,
            context: Context,
            prefKeyEncryptionScheme: EncryptedSharedPreferences.PrefKeyEncryptionScheme,
            prefValueEncryptionScheme: EncryptedSharedPreferences.PrefValueEncryptionScheme,
        ): SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}

/**
 * Test configuration: the master key of the encrypted preferences is only its alias, as there is no
 * Android KeyStore to hold it.
 */
@Implements(MasterKeys::class)
class ShadowMasterKeys {
    companion object {
        @JvmStatic
        @Implementation
        fun getOrCreate(keyGenParameterSpec: KeyGenParameterSpec): String = keyGenParameterSpec.keystoreAlias
    }
}

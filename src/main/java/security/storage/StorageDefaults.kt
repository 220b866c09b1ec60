package security.storage

import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Key store service used by [EncryptionManager].
 */
@z_2(parameters = 0)
class StorageDefaults {
    /**
     * Declares no members. It only gives the class a companion to extend.
     */
    companion object
}

package security.storage

import H0.z_2

/**
 * Key store service used by [EncryptionManager].
 */
@z_2
class StorageDefaults {
    /**
     * Declares no members. It only gives the class a companion to extend.
     */
    companion object
}

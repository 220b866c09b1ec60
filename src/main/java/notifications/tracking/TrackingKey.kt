/*
 * Defines tracking keys for notification permission events as KeyHolder values that wrap a string.
 * The keys are created once in the companion through a private value class, and callers get them
 * through the companion's getters.
 */
package notifications.tracking

import app.tracking2.KeyHolder

interface TrackingKey : KeyHolder {

    companion object {
        private val permissionRequestedKey = createKey("notifications_permission_requested")
        private val permissionGivenKey = createKey("notifications_permission_given")
        private val permissionRevokedKey = createKey("notifications_permission_revoked")

        private fun createKey(key: String): TrackingKey = TrackingKeyValue(key)

        fun getPermissionGivenKey(): TrackingKey = permissionGivenKey
        fun getPermissionRevokedKey(): TrackingKey = permissionRevokedKey
    }

    /**
     * Because the class is inline, each key is represented by its string.
     */
    @JvmInline
    private value class TrackingKeyValue(override val key: String) : TrackingKey
}

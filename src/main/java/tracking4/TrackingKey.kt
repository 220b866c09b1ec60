/*
 * Exposes three enrollment event keys as TrackingKey values through the companion. Each key wraps
 * its event string in the private Key class, so callers get keys only from these predefined
 * values.
 */
package tracking4

import app.tracking2.KeyHolder

interface TrackingKey : KeyHolder {

    companion object {

        val enrollmentStarted = createKey("visa_secure_enrollment_started")
        val enrollmentSucceeded = createKey("visa_secure_enrollment_successful")
        val enrollmentFailed = createKey("visa_secure_enrollment_failed")

        private fun createKey(key: String): TrackingKey = Key(key)
    }

    @JvmInline
    private value class Key(
        override val key: String
    ) : TrackingKey
}

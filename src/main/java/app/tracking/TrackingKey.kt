/*
 * Defines tracking keys as a sealed interface over a private inline string wrapper, so callers use
 * the companion's named constants instead of building keys themselves.
 */
package app.tracking

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

sealed interface TrackingKey : KeyHolder {
    @JvmInline
    private value class Key(
        override val key: String,
    ) : TrackingKey

    companion object {
        private fun keyOf(key: String): TrackingKey = Key(key)

        val enrollmentStarted = keyOf("xPay_enrollment_started")
        val enrollmentSuccessful = keyOf("xPay_enrollment_successful")
        val enrollmentFailed = keyOf("xPay_enrollment_failed")
        val appleWatchEnrollmentStarted = keyOf("xPay_apple_watch_enrollment_started")
    }
}

/*
 * Base for per-type tracking consent, stored under the key "tracking_consent_" plus the type and
 * cached in memory after reading. Subclasses react through setConsent overrides and through
 * startTracking and stopTracking, which setPreferenceStore calls when a store is supplied or
 * withdrawn.
 */
package tracking

import androidx.annotation.WorkerThread as ThreadRestricted
import app.log.TrackingDispatcher
import broker.storage.PreferenceStorage
import compose.Keep2
import logging.Logger

@Keep2
abstract class TrackingConsent(
    private val trackingType: String,
    private var preferenceStore: PreferenceStorage?,
) {
    /**
     * Null means not read yet, so the next consent access loads it from the store.
     */
    private var cachedConsent: Boolean? = null

    open val consent: Boolean?
        @ThreadRestricted
        get() {
            val key = "tracking_consent_$trackingType"
            // A null stored value is never cached, so the store is read again on each access until
            // a value exists.
            if (cachedConsent == null) {
                cachedConsent = preferenceStore?.getBoolean(key)
                Logger.log("Current tracking consent: $key, $cachedConsent")
            }
            return cachedConsent
        }

    @ThreadRestricted
    open fun setConsent(enabled: Boolean) {
        val key = "tracking_consent_$trackingType"
        // Without a store, nothing is persisted and the cache stays unchanged; an error event is
        // queued instead.
        preferenceStore?.let {
            it.putBoolean(key, enabled)
            cachedConsent = enabled
            Logger.log("Updated tracking consent: $key, $enabled")
        } ?: TrackingDispatcher.enqueue(
            TrackingDispatcher.ErrorEvent(
                null, Exception(
                    "Store doesn't exist. Can't persist tracking preference"
                )
            )
        )
    }

    fun setPreferenceStore(preferenceStore: PreferenceStorage?) {
        if (preferenceStore != null) {
            this.preferenceStore = preferenceStore
            // Clearing the cache makes startTracking read consent from the new store.
            cachedConsent = null
            startTracking()
        } else {
            // A null argument keeps the previous store but stops tracking.
            stopTracking()
        }
    }

    protected abstract fun startTracking()

    protected abstract fun stopTracking()

    companion object
}

/*
 * Ties the persisted "analytics" consent to the tracker's analytics switch. setConsent updates the
 * tracker before persisting, startTracking applies the stored value, and stopTracking forces it
 * off.
 */
package tracking

import app.analytics.AnalyticsTracker
import broker.storage.PreferenceStorage
import compose.Keep2
import logging.Logger

@Keep2
class AnalyticsTracking(preferenceStore: PreferenceStorage, private val firebase: AnalyticsTracker) :
    TrackingConsent("analytics", preferenceStore) {

    override fun setConsent(enabled: Boolean) {
        firebase.analyticsEnabled = enabled
        super.setConsent(enabled)
    }

    override fun startTracking() {
        // A null consent counts as disabled.
        val enabled = consent == true
        Logger.log("startTracking: $enabled")

        firebase.analyticsEnabled = enabled
    }

    override fun stopTracking() {
        firebase.analyticsEnabled = false
    }

    companion object
}

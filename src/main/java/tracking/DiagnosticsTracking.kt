/*
 * Ties the persisted "diagnostics" consent to the tracker's crash reporting. setConsent updates
 * the tracker before persisting, startTracking applies the stored value, and stopTracking forces
 * it off.
 */
package tracking

import app.analytics.AnalyticsTracker
import broker.storage.PreferenceStorage
import compose.Keep2
import logging.Logger

@Keep2
class DiagnosticsTracking(preferenceStore: PreferenceStorage, private val firebase: AnalyticsTracker) :
    TrackingConsent("diagnostics", preferenceStore) {

    override fun setConsent(enabled: Boolean) {
        firebase.setCrashReportingEnabled(enabled)
        super.setConsent(enabled)
    }

    override fun startTracking() {
        // A null consent counts as disabled.
        val enabled = consent == true
        Logger.log("startTracking: $enabled")

        firebase.setCrashReportingEnabled(enabled)
    }

    override fun stopTracking() {
        firebase.setCrashReportingEnabled(false)
    }

    companion object
}

/*
 * Wraps Firebase Analytics and Crashlytics so each kind of collection can be switched on or off,
 * tracking events can be logged with their properties as a Bundle, and exceptions can be recorded;
 * enabling crash reporting also tags Crashlytics with the app's installer package.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.os.bundleOf
import app.tracking2.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class AnalyticsTracker(private val context: Context) {
    @SuppressLint("MissingPermission")
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun recordException(error: Throwable) = crashlytics.recordException(error)

    /**
     * Assigning stores the flag and forwards it to Firebase; the initial false stays local,
     * because an initializer does not run the setter.
     */
    var analyticsEnabled: Boolean = false
        set(enabled) {
            field = enabled
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
        }

    fun setCrashReportingEnabled(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
        if (enabled) reportInstallerSource()
    }

    fun logEvent(event: TrackingEvent) {
        // A null properties map gives a null Bundle; otherwise each entry's key object is swapped
        // for its key string.
        val properties =
            event.properties
                ?.map { (propertyKey, value) -> propertyKey.key to value }
                ?.toTypedArray()
                ?.let {
                    bundleOf(*it)
                }
        firebaseAnalytics.logEvent(event.trackingKey.key, properties)
    }

    private fun reportInstallerSource() {
        crashlytics.setCustomKey(
            "installer",
            findInstallerPackage()
        )
    }

    /**
     * A null installer and any thrown exception both end as N/A, so the custom key always gets a
     * string.
     */
    private fun findInstallerPackage() = runCatching {
        context.packageManager.getInstallerPackageName(context.applicationInfo.packageName)
            ?: "N/A"
    }.fold(
        onSuccess = { it },
        onFailure = { "N/A" }
    )

    companion object
}

/*
 * Creates an AnalyticsTracking from the scope's PreferenceStorage and AnalyticsTracker and ignores
 * the call parameters.
 */
package app.di5

import app.analytics.AnalyticsTracker
import broker.storage.PreferenceStorage
import org.koin.core.scope.Scope as b_2
import tracking.AnalyticsTracking
import org.koin.core.parameter.ParametersHolder as a_2

class CombinedHelperAltFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The argument named firebase is filled with the AnalyticsTracker binding.
        return AnalyticsTracking(
            preferenceStore = scope.get(PreferenceStorage::class, null, null),
            firebase = scope.get(AnalyticsTracker::class, null, null),
        )
    }
}

package app.di5

import app.analytics.AnalyticsTracker
import broker.storage.PreferenceStorage
import cy.b_2
import tracking.AnalyticsTracking
import Yx.a_2

class CombinedHelperAltFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // Identical lookups to CombinedHelperFactory; the only difference is the AnalyticsTracking
        // type returned.
        return AnalyticsTracking(
            preferenceStorage = scope.f(PreferenceStorage::class, null, null),
            analyticsTracker = scope.f(AnalyticsTracker::class, null, null),
        )
    }
}

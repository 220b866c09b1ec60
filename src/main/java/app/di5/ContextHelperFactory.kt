package app.di5

import android.content.Context
import app.analytics.AnalyticsTracker
import cy.b_2
import Yx.a_2

class ContextHelperFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The same AnalyticsTracker class is also requested by both CombinedHelper factories.
        return AnalyticsTracker(
            context = scope.f(Context::class, null, null),
        )
    }
}

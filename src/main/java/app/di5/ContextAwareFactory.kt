package app.di5

import android.content.Context
import app.push.PushTokenManager
import banking.card.details.CardDetails
import cy.b_2
import Yx.a_2

class ContextAwareFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // Needs Context and CardDetails, and each call creates a separate PushTokenManager.
        return PushTokenManager(
            context = scope.f(Context::class, null, null),
            cardDetails = scope.f(CardDetails::class, null, null),
        )
    }
}

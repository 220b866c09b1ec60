package app.di5

import com.solvevia.banking.base.navigation.DeepLinkRouter
import cy.b_2
import security.storage.UserManager
import session.SslPinningErrorHandler
import Yx.a_2

class NavigationServiceFactory :
    Function2<b_2, a_2, Any> {
    /**
     * The declared return type is Any, so callers need a cast to use SslPinningErrorHandler
     * members.
     */
    override fun invoke(scope: b_2, it: a_2): Any {
        return SslPinningErrorHandler(
            deepLinkRouter = scope.f(DeepLinkRouter::class, null, null),
            userManager = scope.f(UserManager::class, null, null),
        )
    }
}

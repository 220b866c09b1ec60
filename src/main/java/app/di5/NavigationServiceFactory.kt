/*
 * Builds an SslPinningErrorHandler from the DeepLinkRouter and UserManager held in the scope.
 */
package app.di5

import com.solvevia.banking.base.navigation.DeepLinkRouter
import org.koin.core.scope.Scope as b_2
import security.storage.UserManager
import session.SslPinningErrorHandler
import org.koin.core.parameter.ParametersHolder as a_2

class NavigationServiceFactory :
    Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The router is passed as navigator, and both lookups use the default, unqualified binding
        // of their type.
        return SslPinningErrorHandler(
            navigator = scope.get(DeepLinkRouter::class, null, null),
            userManager = scope.get(UserManager::class, null, null),
        )
    }
}

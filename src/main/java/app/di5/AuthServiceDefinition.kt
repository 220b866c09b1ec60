/*
 * Builds AuthService from seven scope lookups, each typed by its constructor parameter; Koin
 * throws on the first one the scope cannot resolve, so no instance is made.
 */
package app.di5

import auth.AuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthServiceDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AuthService(
        koinScopeWrapper = scope.get(),
        authOperations = scope.get(),
        userManager = scope.get(),
        tokenManager = scope.get(),
        sasManager = scope.get(),
        analyticsConsentProvider = scope.get(),
        diagnosticsConsentProvider = scope.get()
    )
}

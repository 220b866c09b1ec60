package app.di5

import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AuthenticationService from seven scope lookups. cardDetails and featureFlags must be
 * registered too, or Koin throws when resolving.
 */
class FactoryAuthDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AuthenticationService(
        serviceProvider = scope.get(),
        tokenManager = scope.get(),
        otpGenerator = scope.get(),
        fenbeVexService = scope.get(),
        schedulerProvider = scope.get(),
        cardDetails = scope.get(),
        featureFlags = scope.get()
    )
}

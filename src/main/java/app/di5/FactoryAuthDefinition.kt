package app.di5

import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AuthenticationService from seven scope lookups. appConfig and featureToggleService must be
 * registered too, or Koin throws when resolving.
 */
class FactoryAuthDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AuthenticationService(
        coreApi = scope.get(),
        tokenManager = scope.get(),
        verificationCodeService = scope.get(),
        fenbeVexService = scope.get(),
        schedulerProvider = scope.get(),
        appConfig = scope.get(),
        featureToggleService = scope.get()
    )
}

/*
 * Builds ConfigurationUseCase the same way as ConfigurationUseCaseFactoryDefinition; only the
 * class differs, so keep both constructor calls in step.
 */
package app.di5

import app.accounts.ConfigurationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfigurationUseCaseScopedDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = ConfigurationUseCase(
        configurationRepository = scope.get()
    )
}

/*
 * Builds ConfigurationUseCase over a scope-resolved configuration repository; the body matches
 * ConfigurationUseCaseScopedDefinition, so constructor changes belong in both.
 */
package app.di5

import app.accounts.ConfigurationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfigurationUseCaseFactoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = ConfigurationUseCase(
        configurationRepository = scope.get()
    )
}

package app.di5

import app.config.AppConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

/**
 * Returns a new AppConfig on every call, with no scope lookups.
 */
internal class FactoryIbProvider : Function2<Scope, LegalUiState, AppConfig> {
    override fun invoke(scope: Scope, params: LegalUiState): AppConfig {
        return AppConfig()
    }
}

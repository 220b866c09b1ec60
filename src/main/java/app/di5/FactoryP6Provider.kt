/*
 * Supplies a newly constructed FeatureFlags on each invocation and takes no dependencies from the
 * scope or the parameters.
 */
package app.di5

import app.feature.toggle.FeatureFlags
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryP6Provider : Function2<Scope, LegalUiState, FeatureFlags> {
    override fun invoke(scope: Scope, params: LegalUiState): FeatureFlags {
        return FeatureFlags()
    }
}

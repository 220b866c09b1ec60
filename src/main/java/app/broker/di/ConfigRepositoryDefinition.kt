/*
 * Builds a new PositionListBuilder from the amount formatter, the performance formatter and the
 * feature toggle service, all taken from the scope.
 */
package app.broker.di

import app.positions.PositionListBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates PositionListBuilder.
 */
internal class ConfigRepositoryDefinition : (Scope, ParametersHolder) -> PositionListBuilder {
    override fun invoke(scope: Scope, params: ParametersHolder): PositionListBuilder {
        // Each get() infers its type from the named argument, so each of the three needs a
        // binding.
        return PositionListBuilder(
            amountFormatter = scope.get(),
            performanceFormatter = scope.get(),
            featureToggleService = scope.get(),
        )
    }
}

/*
 * Builds a new DonutChartMapper from the performance and amount formatters.
 */
package app.broker.di

import app.portfolio.DonutChartMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PairedStoreDefinition : (Scope, ParametersHolder) -> DonutChartMapper {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): DonutChartMapper {
        // Each get() takes its type from the named parameter it fills.
        return DonutChartMapper(
            performanceFormatter = p1.get(),
            amountFormatter = p1.get(),
        )
    }
}

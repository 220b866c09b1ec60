/*
 * Builds a new PerformanceViewItemMapper on each call from two formatters resolved out of the Koin
 * scope.
 */
package app.broker.di

import app.portfolio.PerformanceViewItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates PerformanceViewItemMapper from the performance and amount formatters.
 */
internal class PairedServiceDefinition : (Scope, ParametersHolder) -> PerformanceViewItemMapper {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PerformanceViewItemMapper {
        // Named arguments let each get() infer its type; both formatter bindings must be present
        // in the scope, or resolution fails here.
        return PerformanceViewItemMapper(
            performanceFormatter = scope.get(),
            amountFormatter = scope.get(),
        )
    }
}

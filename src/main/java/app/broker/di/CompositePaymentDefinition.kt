/*
 * Builds a new PortfolioItemsMapper from three scope lookups; each lookup is resolved by the type
 * of the named constructor parameter it fills.
 */
package app.broker.di

import app.positions.PortfolioItemsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates PortfolioItemsMapper.
 */
internal class CompositePaymentDefinition : (Scope, ParametersHolder) -> PortfolioItemsMapper {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): PortfolioItemsMapper {
        // Resolution fails at this call if any of the three types has no binding in the scope.
        return PortfolioItemsMapper(
            portfolioPositionsItemMapper = p1.get(),
            amountFormatter = p1.get(),
            performanceFormatter = p1.get(),
        )
    }
}

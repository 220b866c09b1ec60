/*
 * Builds a new HistoricPriceApi from a single dependency resolved out of the scope, whose type is
 * inferred from the constructor.
 */
package app.broker.di

import broker.service.HistoricPriceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DepositServiceDefinition : (Scope, ParametersHolder) -> HistoricPriceApi {
    override fun invoke(s: Scope, p2: ParametersHolder): HistoricPriceApi {
        return HistoricPriceApi(s.get())
    }
}

/*
 * Builds a new ListingsApi on each call from one dependency resolved by type out of the Koin
 * scope.
 */
package app.broker.di

import broker.service.ListingsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SavingsServiceDefinition : (Scope, ParametersHolder) -> ListingsApi {
    override fun invoke(s: Scope, p2: ParametersHolder): ListingsApi {
        return ListingsApi(s.get())
    }
}

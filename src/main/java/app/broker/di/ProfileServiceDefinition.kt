/*
 * Builds a new QuoteApi on each call from one dependency resolved by type out of the Koin scope.
 */
package app.broker.di

import broker.service.QuoteApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProfileServiceDefinition : (Scope, ParametersHolder) -> QuoteApi {
    override fun invoke(s: Scope, p2: ParametersHolder): QuoteApi {
        return QuoteApi(s.get())
    }
}

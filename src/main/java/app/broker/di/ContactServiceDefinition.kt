/*
 * Builds a new QuoteProvider on each call, handing it the quote repository resolved from the Koin
 * scope; the parameters go unused.
 */
package app.broker.di

import app.broker.orders.QuoteProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContactServiceDefinition : (Scope, ParametersHolder) -> QuoteProvider {
    override fun invoke(s: Scope, p2: ParametersHolder): QuoteProvider {
        return QuoteProvider(quoteRepository = s.get())
    }
}

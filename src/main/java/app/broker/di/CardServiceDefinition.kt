/*
 * Builds a new OrderApi on each call from one dependency resolved out of the Koin scope; the
 * parameters holder is ignored.
 */
package app.broker.di

import broker.service.OrderApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CardServiceDefinition : (Scope, ParametersHolder) -> OrderApi {
    override fun invoke(s: Scope, p2: ParametersHolder): OrderApi {
        return OrderApi(s.get())
    }
}

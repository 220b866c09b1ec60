/*
 * Builds a new InitiatedOrderProvider on each call, passing it the order repository that the scope
 * resolves by type.
 */
package app.broker.di

import app.broker.orders.InitiatedOrderProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StatementServiceDefinition : (Scope, ParametersHolder) -> InitiatedOrderProvider {
    override fun invoke(s: Scope, p2: ParametersHolder): InitiatedOrderProvider {
        return InitiatedOrderProvider(orderRepository = s.get())
    }
}

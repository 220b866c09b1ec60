package app.broker.di

import app.broker.orders.PreparedOrderFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContentServiceDefinition : (Scope, ParametersHolder) -> PreparedOrderFactory {
    override fun invoke(s: Scope, p2: ParametersHolder): PreparedOrderFactory {
        // Three lookups by parameter type; the file writer and the decoder each need a binding in
        // scope.
        return PreparedOrderFactory(
            orderRepository = s.get(),
            filesProvider = s.get(),
            base64Decoder = s.get(),
        )
    }
}

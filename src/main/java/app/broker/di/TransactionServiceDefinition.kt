package app.broker.di

import broker.service.VeltaLiaApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TransactionServiceDefinition : (Scope, ParametersHolder) -> VeltaLiaApi {
    override fun invoke(s: Scope, p2: ParametersHolder): VeltaLiaApi {
        // Single-argument construction; Koin infers the requested type from the constructor.
        return VeltaLiaApi(s.get())
    }
}

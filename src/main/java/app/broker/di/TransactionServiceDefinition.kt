/*
 * Builds a new InstrumentSearchApi on each call from one dependency that the Koin scope resolves
 * by inferred type.
 */
package app.broker.di

import broker.service.InstrumentSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TransactionServiceDefinition : (Scope, ParametersHolder) -> InstrumentSearchApi {
    override fun invoke(s: Scope, p2: ParametersHolder): InstrumentSearchApi {
        return InstrumentSearchApi(s.get())
    }
}

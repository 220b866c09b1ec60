/*
 * Builds a new InstrumentDetailsApi on each call from one scope-resolved dependency; the
 * parameters holder passed by Koin is not read.
 */
package app.broker.di

import broker.service.InstrumentDetailsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InsuranceServiceDefinition : (Scope, ParametersHolder) -> InstrumentDetailsApi {
    override fun invoke(s: Scope, p2: ParametersHolder): InstrumentDetailsApi {
        return InstrumentDetailsApi(s.get())
    }
}

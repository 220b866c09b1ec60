/*
 * Builds a new AutomaticInvestmentPlanApi for Koin.
 */
package app.broker.di

import broker.service.AutomaticInvestmentPlanApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates AutomaticInvestmentPlanApi.
 */
internal class LoanServiceDefinition : (Scope, ParametersHolder) -> AutomaticInvestmentPlanApi {
    override fun invoke(s: Scope, p2: ParametersHolder): AutomaticInvestmentPlanApi {
        // The one constructor argument is looked up by its inferred type, and the parameters
        // holder is not read.
        return AutomaticInvestmentPlanApi(s.get())
    }
}

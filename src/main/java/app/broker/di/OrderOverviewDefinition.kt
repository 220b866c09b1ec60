/*
 * Builds a new OrderOverviewViewModel whose one dependency, the amount formatter, is resolved from
 * the Koin scope.
 */
package app.broker.di

import app.broker.format.AmountFormatter
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderOverviewDefinition : (Scope, ParametersHolder) -> OrderOverviewViewModel {
    override fun invoke(s: Scope, p2: ParametersHolder): OrderOverviewViewModel {
        // The type argument pins the lookup to AmountFormatter before it is passed positionally.
        val amountFormatter = s.get<AmountFormatter>()
        return OrderOverviewViewModel(amountFormatter)
    }
}

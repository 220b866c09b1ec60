/*
 * Creates a TransactionDetailsViewModel from a ChargebackDetailsService, a SchedulerProvider and
 * FeatureFlags taken from the scope.
 */
package app.di5

import androidx.lifecycle.ViewModel
import app.feature.toggle.FeatureFlags
import app.product.ChargebackDetailsService
import app.scheduling.SchedulerProvider
import app.transaction.details.TransactionDetailsViewModel
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ViewModelFactoryB : Function2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // The ChargebackDetailsService fills the transactionDetailsDataUseCase slot and
        // FeatureFlags fills featureToggleService. The parameters holder is unused, so no
        // per-transaction input is passed here.
        return TransactionDetailsViewModel(
            transactionDetailsDataUseCase = scope.get(ChargebackDetailsService::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            featureToggleService = scope.get(FeatureFlags::class, null, null),
        )
    }
}

/*
 * Creates a RevokeTransactionViewModel from the RevokeTransactionUseCase and SchedulerProvider
 * bound in the scope.
 */
package app.di5

import androidx.lifecycle.ViewModel
import accounts.screens.revoke.RevokeTransactionViewModel
import app.accounts.RevokeTransactionUseCase
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ViewModelFactoryE : Function2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // The parameters holder is not read, so no per-call argument reaches the view model
        // through this factory.
        return RevokeTransactionViewModel(
            revokeTransactionUseCase = scope.get(RevokeTransactionUseCase::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
    }
}

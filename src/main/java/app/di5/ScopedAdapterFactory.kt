/*
 * Wraps the scope's AccountServiceProvider, passed as accountApi, in a new TransferLimitService;
 * the parameters holder plays no part.
 */
package app.di5

import app.account.AccountServiceProvider
import app.account.api.TransferLimitService
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ScopedAdapterFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return TransferLimitService(
            accountApi = scope.get(AccountServiceProvider::class, null, null),
        )
    }
}

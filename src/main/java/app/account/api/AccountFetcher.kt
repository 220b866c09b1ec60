package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Id as Id_2
/**
 * A service to fetch an [Account] instance.
 * @param accountApi Provides reference to the account API.
 */
@z_2(parameters = 0)
class AccountFetcher(private val accountApi: AccountServiceProvider) {

    /**
     * Fetches an account by its [accountId].
     *
     * @return A source that either resolves to an account or an error.
     */
    fun getAccount(accountId: Id_2) = accountApi.accountService.getAccount(accountId)
}

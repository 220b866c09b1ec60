/*
 * Pass-through that loads one account by id from AccountFetcher, with no scheduling or mapping of
 * its own.
 */
package app.accounts

import app.account.api.AccountFetcher
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class GetAccountUseCase(private val accountRepository: AccountFetcher) {
    fun getAccount(accountId: Identifier): Single<Account> =
        accountRepository.getAccount(accountId)
}

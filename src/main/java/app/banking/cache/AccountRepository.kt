/*
 * Supplies AbstractCache with account loading. The store and scheduler go to the base class, while
 * keyOf, fetchAll and fetchOne define how accounts are keyed and fetched from the account service.
 */
package app.banking.cache

import app.account.AccountServiceProvider
import app.cache.AccountCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single

/**
 * Repository that serves account data
 */
class AccountRepository(
    private val accountApi: AccountServiceProvider,
    giroAccountStore: AccountCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, Account>(
    store = giroAccountStore,
    schedulerProvider = schedulerProvider
) {
    /**
     * Keys each account by its own id, which is the same type fetchOne takes.
     */
    override fun keyOf(value: Account): Identifier =
        value.id

    override fun fetchAll(): Single<List<Account>> =
        accountApi.accountService.getAccounts()

    override fun fetchOne(key: Identifier): Single<Account> =
        accountApi.accountService.getAccount(key)
}

/*
 * Thin data layer over the cash-in-shop service: each method fetches the service from the provider
 * at call time and returns its Rx result unchanged, with no caching, mapping or error handling.
 */
package solleren

import app.melsanex.CashInShopServiceProvider
import app.deposit.PendingDepositResult as CashInShopStatus
import app.deposit.CreateDeposit
import app.deposit.Deposit
import app.deposit.DepositLimit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id

class CashDepositRepository(
    private val cashInShopApi: CashInShopServiceProvider
) {
    fun createDeposit(accountId: Id, amount: Amount): Single<CreateDeposit> =
        cashInShopApi.getService().cashIn(accountId, amount)

    fun getDeposit(depositId: Id): Single<Deposit> =
        cashInShopApi.getService().getDeposit(depositId)

    fun removeDeposit(depositId: Id): Completable =
        cashInShopApi.getService().cancelDeposit(depositId)

    /**
     * Config and status come from the service's getDeposits and getAccounts calls respectively;
     * the status type is PendingDepositResult under an import alias.
     */
    fun getCashInShopConfig(): Single<DepositLimit> =
        cashInShopApi.getService().getDeposits()

    fun getCashInShopStatus(): Single<CashInShopStatus> =
        cashInShopApi.getService().getAccounts()
}

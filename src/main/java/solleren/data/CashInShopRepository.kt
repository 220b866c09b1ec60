/*
 * Implements CashInShopService on top of DepositApi. Each call maps the response's attributes, and
 * often its id, into a deposit domain type through mapper extensions. No method subscribes; each
 * hands back the Rx stream for the caller to run.
 */
package solleren.data

import app.melsanex.CashInShopService
import app.deposit.CreateDeposit
import app.deposit.Deposit
import app.deposit.DepositLimit
import app.deposit.NoPendingDeposit
import app.deposit.PendingDepositResult as PendingDeposit
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.solleren.internal.model.AmountData
import com.solvevia.banking.api.solleren.internal.model.DepositRequest
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import deposit.api.DepositApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CashInShopRepository(
    private val cashInShopApiService: DepositApi
) : CashInShopService {
    override fun getDeposits(): Single<DepositLimit> =
        cashInShopApiService.getDepositLimits().map { it.attributes.toDepositLimit() }

    /**
     * first(NoPendingDeposit) emits the first pending deposit, or NoPendingDeposit when the stream
     * ends empty. The cast requires toDeposit to return a PendingDeposit.
     */
    override fun getAccounts(): Single<PendingDeposit> =
        cashInShopApiService.getPendingDeposits()
            .map { it.attributes.toDeposit(it.id) as PendingDeposit }
            .first(NoPendingDeposit)

    override fun getDeposit(depositId: Identifier): Single<Deposit> =
        cashInShopApiService.getDeposit(depositId.value)
            .map { it.attributes.toDeposit(it.id) }

    /**
     * The request is wrapped in a JSON:API envelope with type "depositCreation", and the created
     * resource's id is passed to the mapper.
     */
    override fun cashIn(accountId: Identifier, amount: Amount): Single<CreateDeposit> =
        JsonApiRequestModel(
            type = "depositCreation",
            attributes = DepositRequest(
                accountId = accountId.value,
                amount = AmountData.fromAmount(amount),
            )
        ).run { cashInShopApiService.createDeposit(this).map { it.attributes.toCreateDeposit(it.id) } }

    /**
     * Completes without a value once the delete call finishes.
     */
    override fun cancelDeposit(depositId: Identifier): Completable =
        cashInShopApiService.deleteDeposit(depositId.value)
}

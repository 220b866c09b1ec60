/*
 * Declares the deposit operations as RxJava Singles, each emitting one value or an error, plus a
 * Completable for cancellation.
 */
package app.melsanex

import app.deposit.CreateDeposit
import app.deposit.Deposit
import app.deposit.PendingDepositResult as Deposit2
import app.deposit.DepositLimit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier

interface CashInShopService {

    fun getDeposits(): Single<DepositLimit>
    /**
     * Emits a PendingDepositResult, imported under the alias Deposit2.
     */
    fun getAccounts(): Single<Deposit2>

    fun getDeposit(depositId: Identifier): Single<Deposit>

    fun cashIn(accountId: Identifier, amount: Amount): Single<CreateDeposit>
    /**
     * Signals only completion or error and carries no value.
     */
    fun cancelDeposit(depositId: Identifier): Completable
}

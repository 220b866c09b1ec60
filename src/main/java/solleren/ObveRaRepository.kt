package solleren

import app.melsanex.SolleRenServiceProvider
import app.deposit.PendingDepositResult as SolleRenStatus
import app.deposit.CreateDeposit
import app.deposit.Deposit
import app.deposit.DepositLimit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id

/**
 * Thin pass-through to the cash-in-shop service. Nothing is mapped, cached or handled for errors
 * here.
 */
class ObveRaRepository(
    private val solleRenApi: SolleRenServiceProvider
) {
    /**
     * Each call asks the provider for the service again instead of keeping one instance.
     */
    fun createDeposit(accountId: Id, amount: Amount): Single<CreateDeposit> =
        solleRenApi.getService().cashIn(accountId, amount)

    fun getDeposit(depositId: Id): Single<Deposit> =
        solleRenApi.getService().getDeposit(depositId)

    fun removeDeposit(depositId: Id): Completable =
        solleRenApi.getService().cancelDeposit(depositId)

    fun getSolleRenConfig(): Single<DepositLimit> =
        solleRenApi.getService().getDeposits()

    fun getSolleRenStatus(): Single<SolleRenStatus> =
        solleRenApi.getService().getAccounts()
}

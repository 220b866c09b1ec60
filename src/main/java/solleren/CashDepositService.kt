/*
 * Creates a cash deposit and waits until it is usable: the repository creates it, MFA verification
 * starts with the returned mfaId, and once that emits an AuthState the deposit is fetched and
 * re-fetched every 500 ms until it has a non-blank barcode and an expiry time. The AuthState's
 * verificationCount is the attempt counter carried through the chain, and when it runs out the
 * Single fails with DepositNotReadyException.
 */
package solleren

import app.deposit.CreateDeposit
import app.deposit.Deposit
import app.deposit.DepositLimit
import app.scheduling.SchedulerProvider
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.solleren.data.DepositNotReadyException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class CashDepositService(
    private val cashDepositRepository: CashDepositRepository,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider
) {
    companion object {
        /**
         * Upper bound on verificationCount: if the state starts at 0, fetches carry counts 1 to
         * 14, so at most 14 fetches with 13 waits of 500 ms happen before the error.
         */
        private const val MAX_RETRIES = 14
    }

    fun createDeposit(accountId: Id, amount: BigDecimal): Single<Deposit> {
        // The amount is always sent in EUR, whatever account is given.
        return cashDepositRepository.createDeposit(accountId, Amount(amount, CurrencyCode.EUR))
            .compose(getDepositFlow())
    }

    private fun getDepositFlow(): SingleTransformer<CreateDeposit, Deposit> {
        return SingleTransformer {
            it.flatMap { createdDeposit ->
                authOperations.startMfaVerification(createdDeposit.mfaId)
                    .compose(getDepositFlow(createdDeposit.depositId))
            }
        }
    }

    private fun getDepositFlow(depositId: Id): SingleTransformer<AuthState, Deposit> {
        return SingleTransformer {
            it.flatMap { state ->
                cashDepositRepository.getDeposit(depositId)
                    .flatMap { deposit ->
                        pollDeposit(state.copy(verificationCount = state.verificationCount + 1), deposit)
                    }
            }
        }
    }

    /**
     * Poll deposit until all necessary fields are set
     */
    private fun pollDeposit(authState: AuthState, deposit: Deposit): Single<Deposit> = if (hasRequiredFields(deposit)) {
        Single.just(deposit)
    } else if (authState.verificationCount < MAX_RETRIES) {
        // Short delay before polling again
        Single.just(authState).delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
            .compose(getDepositFlow(deposit.depositId))
    } else {
        Single.error(DepositNotReadyException)
    }

    private fun hasRequiredFields(deposit: Deposit): Boolean =
        !deposit.barcode.isNullOrBlank() && deposit.expiresAt != null

    fun getDeposits(): Single<DepositLimit> =
        cashDepositRepository.getCashInShopConfig()
}

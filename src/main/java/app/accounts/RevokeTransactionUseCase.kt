/*
 * Starts revoking a transaction and then begins MFA verification for it, using the mfaId from the
 * revoke response. The returned Completable only completes or fails, and the whole chain
 * subscribes on the io scheduler.
 */
package app.accounts

import app.account.api.RevokeTransactionService
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.RevokeTransaction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep2
import io.reactivex.rxjava3.core.Completable

@Keep2
class RevokeTransactionUseCase(
    private val authOperations: AuthenticationService,
    private val revokeTransactionRepository: RevokeTransactionService,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * The MFA step starts only after the revoke call emits, and an error from either call ends the
     * Completable with that error.
     */
    fun revokeTransaction(accountId: Id, transactionId: Id): Completable {
        return revokeTransactionRepository.revokeTransaction(accountId, transactionId)
            .flatMapCompletable { revokeTransaction ->
                requestMfaRevoke(revokeTransaction)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun requestMfaRevoke(revokeTransaction: RevokeTransaction): Completable {
        // Callers only learn whether verification started, because ignoreElement drops the value
        // that startMfaVerification emits.
        return authOperations.startMfaVerification(revokeTransaction.mfaId)
            .ignoreElement()
    }
}

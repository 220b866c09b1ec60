package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.RevokeTransaction
import com.solvevia.banking.api.core.model.common.Id as Id_2
/**
 * Forwards to accountApi.api unchanged. accountId and transactionId are both Id_2, so passing them
 * in the wrong order still compiles.
 */
@z_2(parameters = 0)
class RevokeTransactionService(private val accountApi: AccountServiceProvider) {

    /**
     * Revokes a transaction of an account.
     *
     * @param accountId The id of the account the transaction belongs to.
     * @param transactionId The id of the transaction to revoke.
     *
     * @return A source that either resolves to the [RevokeTransaction] or an error.
     */
    fun revokeTransaction(
        accountId: Id_2,
        transactionId: Id_2
    ) = accountApi.accountService.revokeTransaction(
        accountId,
        transactionId
    )
}

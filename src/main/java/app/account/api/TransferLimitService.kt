package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.ChangeInstantPaymentLimit
import com.solvevia.banking.api.account.model.CreateInstantPaymentLimit
import com.solvevia.banking.api.account.model.DeleteInstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.PatchTransferLimit
import com.solvevia.banking.api.account.model.TransferLimit
import com.solvevia.banking.api.account.model.TransferLimitStatus
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
/**
 * Pass-through to accountApi.api for transfer and instant-payment limits. Each method reads
 * accountApi.api at call time and returns that call's result unchanged. Nothing here validates,
 * caches, retries or maps errors, so empty or failing responses reach the caller exactly as the
 * API delivers them. getTransferLimitStatus and getChangeInstantPaymentLimit take two Id_2
 * arguments, accountId first and requestId second. Both have the same type, so swapping them still
 * compiles and only shows up at run time. patchTransferLimit forwards its Amount to
 * AccountService.patchTransferLimit. replaceInstantPaymentLimit takes the same arguments as
 * createInstantPaymentLimit, so the method the caller picks decides whether the limit is created
 * or replaced; nothing here checks whether a limit already exists.
 */
@z_2(parameters = 0)
class TransferLimitService(private val accountApi: AccountServiceProvider) {

    /**
     * Creates an [InstantPaymentLimit].
     *
     * @param instantPaymentLimit The instant payment limit to create.
     * @param accountId The id to create the [InstantPaymentLimit] for.
     *
     * @return A source that either resolves to the [CreateInstantPaymentLimit] or an error.
     */
    fun createInstantPaymentLimit(
        accountId: Id_2,
        instantPaymentLimit: InstantPaymentLimit
    ) = accountApi.accountService.createInstantPaymentLimit(
        accountId,
        instantPaymentLimit
    )

    /**
     * Deletes an [InstantPaymentLimit].
     *
     * @param accountId The id to delete the [InstantPaymentLimit] for.
     *
     * @return A source that either resolves to the [DeleteInstantPaymentLimit] or an error.
     */
    fun deleteInstantPaymentLimit(accountId: Id_2) = accountApi.accountService.deleteInstantPaymentLimit(accountId)

    /**
     * Retrieves the [TransferLimit] of an account.
     *
     * @param accountId The id to get the [TransferLimit] for.
     *
     * @return A source that either resolves to the [TransferLimit] or an error.
     */
    fun getTransferLimit(accountId: Id_2) = accountApi.accountService.getTransferLimit(
        accountId
    )

    /**
     * Retrieves the [TransferLimitStatus] of an account.
     *
     * @param accountId The id to get the [TransferLimitStatus] for.
     * @param requestId The request id to get the [TransferLimitStatus] for.
     *
     * @return A source that either resolves to the [TransferLimitStatus] or an error.
     */
    fun getTransferLimitStatus(
        accountId: Id_2,
        requestId: Id_2
    ) = accountApi.accountService.getTransferLimitStatus(
        accountId,
        requestId
    )

    /**
     * Retrieves the [InstantPaymentLimit] of an account.
     *
     * @param accountId The id to get the [InstantPaymentLimit] for.
     *
     * @return A source that either resolves to the [InstantPaymentLimit] or an error.
     */
    fun getInstantPaymentLimit(accountId: Id_2) = accountApi.accountService.getInstantPaymentLimit(
        accountId
    )

    /**
     * Retrieves the [ChangeInstantPaymentLimit] of an account for a request.
     *
     * @param accountId The id to get the [ChangeInstantPaymentLimit] for.
     * @param requestId The request id to get the [ChangeInstantPaymentLimit] for.
     *
     * @return A source that either resolves to the [ChangeInstantPaymentLimit] or an error.
     */
    fun getChangeInstantPaymentLimit(
        accountId: Id_2,
        requestId: Id_2
    ) = accountApi.accountService.getChangeInstantPaymentLimit(
        accountId,
        requestId
    )

    /**
     * Patches the [TransferLimit] of an account.
     *
     * @param accountId The id to patch the [TransferLimit] for.
     * @param amount The amount patch data.
     *
     * @return A source that either resolves to the [PatchTransferLimit] or an error.
     */
    fun patchTransferLimit(
        accountId: Id_2,
        amount: Amount
    ) = accountApi.accountService.patchTransferLimit(
        accountId,
        amount
    )

    /**
     * Replaces an [InstantPaymentLimit].
     *
     * @param accountId Provides the account id.
     * @param instantPaymentLimit The new instant payment limit.
     *
     * @return A source that either resolves to the [CreateInstantPaymentLimit] or an error.
     */
    fun replaceInstantPaymentLimit(
        accountId: Id_2,
        instantPaymentLimit: InstantPaymentLimit
    ) = accountApi.accountService.replaceInstantPaymentLimit(
        accountId,
        instantPaymentLimit
    )
}

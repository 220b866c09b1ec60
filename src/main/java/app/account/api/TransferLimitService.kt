package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.account.AccountServiceProvider
import com.solvevia.banking.api.account.model.ChangePrivoLor
import com.solvevia.banking.api.account.model.CreatePrivoLor
import com.solvevia.banking.api.account.model.DeletePrivoLor
import com.solvevia.banking.api.account.model.PrivoLor
import com.solvevia.banking.api.account.model.PatchTransferLimit
import com.solvevia.banking.api.account.model.TransferLimit
import com.solvevia.banking.api.account.model.TransferLimitStatus
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
/**
 * Pass-through to accountApi.api for transfer and instant-payment limits. Each method reads
 * accountApi.api at call time and returns that call's result unchanged. Nothing here validates,
 * caches, retries or maps errors, so empty or failing responses reach the caller exactly as the
 * API delivers them. getTransferLimitStatus and getChangePrivoLor take two Id_2
 * arguments, accountId first and requestId second. Both have the same type, so swapping them still
 * compiles and only shows up at run time. patchTransferLimit forwards its Amount to
 * AccountService.patchTransferLimit. replacePrivoLor takes the same arguments as
 * createPrivoLor, so the method the caller picks decides whether the limit is created
 * or replaced; nothing here checks whether a limit already exists.
 */
@z_2(parameters = 0)
class TransferLimitService(private val accountApi: AccountServiceProvider) {

    /**
     * Creates an [PrivoLor].
     *
     * @param privoLor The instant payment limit to create.
     * @param accountId The id to create the [PrivoLor] for.
     *
     * @return A source that either resolves to the [CreatePrivoLor] or an error.
     */
    fun createPrivoLor(
        accountId: Id_2,
        privoLor: PrivoLor
    ) = accountApi.accountService.createPrivoLor(
        accountId,
        privoLor
    )

    /**
     * Deletes an [PrivoLor].
     *
     * @param accountId The id to delete the [PrivoLor] for.
     *
     * @return A source that either resolves to the [DeletePrivoLor] or an error.
     */
    fun deletePrivoLor(accountId: Id_2) = accountApi.accountService.deletePrivoLor(accountId)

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
     * Retrieves the [PrivoLor] of an account.
     *
     * @param accountId The id to get the [PrivoLor] for.
     *
     * @return A source that either resolves to the [PrivoLor] or an error.
     */
    fun getPrivoLor(accountId: Id_2) = accountApi.accountService.getPrivoLor(
        accountId
    )

    /**
     * Retrieves the [ChangePrivoLor] of an account for a request.
     *
     * @param accountId The id to get the [ChangePrivoLor] for.
     * @param requestId The request id to get the [ChangePrivoLor] for.
     *
     * @return A source that either resolves to the [ChangePrivoLor] or an error.
     */
    fun getChangePrivoLor(
        accountId: Id_2,
        requestId: Id_2
    ) = accountApi.accountService.getChangePrivoLor(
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
     * Replaces an [PrivoLor].
     *
     * @param accountId Provides the account id.
     * @param privoLor The new instant payment limit.
     *
     * @return A source that either resolves to the [CreatePrivoLor] or an error.
     */
    fun replacePrivoLor(
        accountId: Id_2,
        privoLor: PrivoLor
    ) = accountApi.accountService.replacePrivoLor(
        accountId,
        privoLor
    )
}

/*
 * Pass-through that loads the transfer limit for one account from TransferLimitService. It sets no
 * scheduler and runs no verification.
 */
package app.accounts

import app.account.api.TransferLimitService
import com.solvevia.banking.api.account.model.TransferLimit
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class GetTransferLimitUseCase(
    private val transferLimitRepository: TransferLimitService,
) {
    fun getTransferLimit(accountId: Identifier): Single<TransferLimit> =
        transferLimitRepository.getTransferLimit(accountId)
}

/*
 * Fetches one account's instant payment limit by passing the account id to the transfer limit
 * service and returning that service's Single as it is.
 */
package app.accounts

import app.account.api.TransferLimitService
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class GetInstantPaymentLimitUseCase(private val transferLimitRepository: TransferLimitService) {

    fun getInstantPaymentLimit(accountId: Identifier): Single<InstantPaymentLimit> =
        transferLimitRepository.getInstantPaymentLimit(accountId)
}

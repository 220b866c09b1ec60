/*
 * Passes a correlated transaction request straight to the gateway and returns its Single
 * unchanged, adding no mapping, caching or error handling.
 */
package app.chargeback

import compose.Keep
import io.reactivex.rxjava3.core.Single
import app.chargeback2.ChargebackGateway
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction

@Keep
class CorrelatedTransactionSource(
    private val repository: ChargebackGateway
) {

    fun fetchCorrelatedTransactions(requestData: CorrelatedTransactionRequestData): Single<List<CorrelatedTransaction>> {
        return repository.fetchCorrelatedTransactions(requestData)
    }
}

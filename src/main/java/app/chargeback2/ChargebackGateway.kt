/*
 * Passes chargeback calls straight to the chargebackService of the injected provider and returns
 * its Single unchanged, keeping no state of its own.
 */
package app.chargeback2

import io.reactivex.rxjava3.core.Single
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.api.chargeback.model.ChargebackRequisitionsDebitCard
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import compose.Keep2

@Keep2
class ChargebackGateway(private val chargebackApi: ChargebackServiceProvider) {

    /**
     * The service is read from the provider on every call rather than cached, so each request uses
     * whatever service the provider holds at that moment.
     */
    fun fetchCorrelatedTransactions(requestData: CorrelatedTransactionRequestData): Single<List<CorrelatedTransaction>> {
        return chargebackApi.chargebackService.getCorrelatedTransactions(requestData)
    }

    fun requestChargeback(chargebackData: ChargebackData): Single<ChargebackRequisitionsDebitCard> {
        return chargebackApi.chargebackService.requestChargeback(chargebackData)
    }
}

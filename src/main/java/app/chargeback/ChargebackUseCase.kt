/*
 * Submits a chargeback and returns the requisition with the case id from the gateway.
 * requestChargeback wraps the data in a new requisition, and the transformer flat-maps it through
 * ChargebackRequisitionLoader. The loader calls the gateway and maps the debit card result through
 * CaseIdMapper. Nothing runs until the returned Single is subscribed, and a gateway error becomes
 * the Single's error.
 */
package app.chargeback

import compose.Keep
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function
import app.chargeback2.ChargebackGateway
import chargeback.ChargebackRequisitionConfiguration as ChargebackRequisition
import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.chargeback.model.ChargebackRequisitionsDebitCard

@Keep
class ChargebackUseCase(private val repository: ChargebackGateway) {

    private fun createTransformer(): SingleTransformer<ChargebackRequisition, ChargebackRequisition> =
        SingleTransformer { upstream ->
            upstream.flatMap(ChargebackRequisitionLoader())
        }

    fun requestChargeback(chargebackData: ChargebackData): Single<ChargebackRequisition> =
        Single.just(ChargebackRequisition(chargebackData = chargebackData))
            .compose(createTransformer())

    private inner class ChargebackRequisitionLoader : Function<ChargebackRequisition, Single<ChargebackRequisition>> {

        override fun apply(config: ChargebackRequisition): Single<ChargebackRequisition> =
            repository.requestChargeback(config.chargebackData)
                .map(CaseIdMapper(config))

        // Holds the requisition that was sent, so the result is a copy in which only caseId
        // changes and every other field stays as built.
        private inner class CaseIdMapper(private val config: ChargebackRequisition) :
            Function<ChargebackRequisitionsDebitCard, ChargebackRequisition> {
            override fun apply(resultChargeback: ChargebackRequisitionsDebitCard): ChargebackRequisition =
                config.copy(caseId = resultChargeback.requisitionCaseId)
        }
    }
}

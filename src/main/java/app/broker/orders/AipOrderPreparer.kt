package app.broker.orders

import app.banking.support.Base64Decoder
import app.files.PdfFileWriter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import broker.service.AutomaticInvestmentPlanApi
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.ExAnteFees
import com.solvevia.banking.broker.data.model.PreparedAipOrder

/**
 * Validates AIP Orders with backend securities data and returns the needed data.
 */
class AipOrderPreparer(
    private val orderRepository: AutomaticInvestmentPlanApi,
    private val filesProvider: PdfFileWriter,
    private val base64Decoder: Base64Decoder,
) {

    /**
     * Validates a new aip. prepareAipOrder validates an update of an existing one, and both then
     * load the ex-ante data the same way.
     */
    fun validateAipOrder(orderData: AipOrderDataModel): Single<PreparedAipOrder> =
        validateAip(orderData).compose(preparationFlow(orderData))

    /**
     * requireNotNull runs while the chain is built. A missing aipReference therefore throws
     * IllegalArgumentException to the caller instead of failing the returned Single.
     */
    fun prepareAipOrder(orderData: AipOrderDataModel): Single<PreparedAipOrder> =
        validateAipReference(orderData).compose(preparationFlow(orderData))

    /**
     * The ex-ante is requested with the id from the validation result and the account from
     * orderData. The document is saved inside map, so a decode or write failure fails the Single.
     */
    private fun preparationFlow(orderData: AipOrderDataModel) =
        SingleTransformer<AutomaticInvestmentPlanValidation, PreparedAipOrder> { single ->
            single.flatMap { order ->
                orderRepository
                    .getOrderExAnte(orderData.accountId, order.id)
                    .map { exAnte ->
                        PreparedAipOrder(order, ExAnteFees.fromExAnte(exAnte), storeExAnteDocument(exAnte))
                    }
            }
        }

    /**
     * Stores the decoded ex-ante document as a pdf file and returns its location.
     */
    private fun storeExAnteDocument(exAnte: ExAnte): String =
        filesProvider.writeBytes(base64Decoder.decode(exAnte.generatedDocument), "Ex-Ante-Kosteninformation.pdf", "pdf")
            .toString()

    /**
     * Calls the legacybroker to validate the given [orderData] as a new aip.
     */
    private fun validateAip(orderData: AipOrderDataModel): Single<AutomaticInvestmentPlanValidation> =
        orderRepository.validateNewAip(
            orderData.accountId,
            orderData.isin,
            orderData.getAmount(),
            orderData.getExecutionPeriod(),
            orderData.getStartDate()
        )

    /**
     * Calls the legacybroker to validate an update of the aip referenced by [orderData].
     *
     * @throws IllegalArgumentException if [AipOrderDataModel.aipReference] is null.
     */
    private fun validateAipReference(orderData: AipOrderDataModel): Single<AutomaticInvestmentPlanValidation> =
        orderRepository.validateAipUpdate(
            orderData.accountId,
            requireNotNull(orderData.aipReference),
            orderData.getAmount(),
            orderData.getExecutionPeriod(),
            orderData.getStartDate()
        )

}

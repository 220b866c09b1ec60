/*
 * Produces a `PreparedOrder` for either an order change or a new order. Each public method first
 * calls the matching order-API update, then composes the same transformer. Once that order is
 * emitted, the transformer fetches its ex-ante data by account id and order id. It derives the
 * fees from that data, decodes the embedded base64 document and writes it to a PDF file. The fees,
 * the file path string and the order together make the result; only the three injected
 * collaborators are shared between calls.
 */
package app.broker.orders

import app.banking.support.Base64Decoder
import app.files.PdfFileWriter
import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.broker.data.model.ExAnteFees
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.OrderData
import com.solvevia.banking.broker.data.model.PreparedOrder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer

class PreparedOrderFactory(
    private val orderRepository: OrderApi,
    private val filesProvider: PdfFileWriter,
    private val base64Decoder: Base64Decoder
) {
    fun prepareChange(orderData: OrderChangeData): Single<PreparedOrder> =
        changeOrderSingle(orderData).compose(preparationFunction(orderData))

    fun prepareCreation(orderData: OrderCreationData): Single<PreparedOrder> =
        createNewOrderSingle(orderData).compose(preparationFunction(orderData))

    /**
     * The transformer captures `orderData` so the ex-ante lookup uses the same account id that the
     * update call used.
     */
    private fun preparationFunction(orderData: OrderData): SingleTransformer<Order, PreparedOrder> {
        return SingleTransformer { orderSingle -> prepareOrder(orderSingle, orderData) }
    }

    /**
     * `flatMap` is needed because the ex-ante request depends on the id of the order returned by
     * the update; if either call fails, the error reaches the caller and no PDF is written.
     */
    private fun prepareOrder(orderSingle: Single<Order>, orderData: OrderData): Single<PreparedOrder> {
        return orderSingle.flatMap { newOrder ->
            orderRepository.getOrderExAnte(orderData.accountId, newOrder.id).map {
                val fees = ExAnteFees.fromExAnte(it)
                val file = createExAntePdf(it)
                PreparedOrder(newOrder, fees, file)
            }
        }
    }

    /**
     * The decoded bytes go to a file with a fixed name and a "pdf" type; the `toString` of the
     * writer's result becomes the `PreparedOrder` file value.
     */
    private fun createExAntePdf(ex: ExAnte): String = filesProvider
        .writeBytes(base64Decoder.decode(ex.generatedDocument), "Ex-Ante-Kosteninformation.pdf", "pdf")
        .toString()

    /**
     * The change path addresses the order by the reference number from its order book entry and
     * sends only limit and validity, so quantity is not touched here.
     */
    private fun changeOrderSingle(orderData: OrderChangeData): Single<Order> = orderRepository.updateOrderByReference(
        accountId = orderData.accountId,
        orderReference = orderData.orderBookEntry.summary.orderReferenceNumber,
        limit = orderData.limit,
        validity = orderData.validity
    )

    /**
     * The creation path sends the id from `getOrderId()` and maps `amount` onto `quantity` along
     * with limit and validity.
     */
    private fun createNewOrderSingle(orderData: OrderCreationData): Single<Order> = orderRepository.updateOrder(
        accountId = orderData.accountId,
        orderId = orderData.getOrderId(),
        limit = orderData.limit,
        quantity = orderData.amount,
        validity = orderData.validity
    )

    internal companion object
}

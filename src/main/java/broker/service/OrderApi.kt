/*
 * Facade over the legacy broker service for single orders. It reads an order instruction by
 * reference or by identifier, reads its ex-ante costs and status, places a new order and changes
 * an existing one. Every method forwards its arguments unchanged and returns the service's Single,
 * adding no state, retry or scheduling. Callers pick the reference-based or the identifier-based
 * variant according to which key they hold.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.api.broker.model.legacybroker.InitiatedOrder
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstruction
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstructionStatus
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single

class OrderApi(
    private val brokerApi: BrokerServices,
) {
    fun getOrderInstruction(accountId: Identifier, orderReference: String): Single<OrderInstruction> =
        brokerApi.legacyBrokerService.getOrderInstructionByReference(accountId, orderReference)

    fun getOrderExAnte(accountId: Identifier, orderId: Identifier): Single<ExAnte> =
        brokerApi.legacyBrokerService.getOrderExAnte(accountId, orderId)

    fun getOrderStatus(accountId: Identifier, orderId: Identifier): Single<OrderInstructionStatus> =
        brokerApi.legacyBrokerService.getOrderStatus(accountId, orderId)

    /**
     * Sends only side, ISIN and market; limit, quantity and validity are not part of this call and
     * appear only in the two update methods.
     */
    fun placeOrder(accountId: Identifier, side: Side, isin: String, marketId: Identifier): Single<InitiatedOrder> =
        brokerApi.legacyBrokerService.placeOrder(accountId, side, isin, marketId)

    fun getOrderInstructionById(accountId: Identifier, orderId: Identifier): Single<OrderInstruction> =
        brokerApi.legacyBrokerService.getOrderInstruction(accountId, orderId)

    /**
     * Routed to the service's createOrder call with the order reference, limit and validity;
     * unlike updateOrder, no quantity is sent.
     */
    fun updateOrderByReference(accountId: Identifier, orderReference: String, limit: Limit, validity: Validity): Single<Order> =
        brokerApi.legacyBrokerService.createOrder(accountId, orderReference, limit, validity)

    /**
     * Works by order identifier through modifyOrder and, unlike the reference-based variant, also
     * sends a quantity.
     */
    fun updateOrder(accountId: Identifier, orderId: Identifier, limit: Limit, quantity: Amount, validity: Validity): Single<Order> =
        brokerApi.legacyBrokerService.modifyOrder(accountId, orderId, limit, quantity, validity)
}

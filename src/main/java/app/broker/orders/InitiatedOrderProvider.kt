/*
 * Starts an order by passing account, side, ISIN and market id to the order API's placeOrder and
 * returns its single initiated-order result unchanged.
 */
package app.broker.orders

import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.legacybroker.InitiatedOrder
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single

class InitiatedOrderProvider(private val orderRepository: OrderApi) {

    fun initiateOrder(accountId: Id, side: Side, isin: String, marketId: Id): Single<InitiatedOrder> =
        orderRepository.placeOrder(
            accountId,
            side,
            isin,
            marketId
        )
}

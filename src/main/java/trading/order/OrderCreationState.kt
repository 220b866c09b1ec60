/*
 * Result of preparing an order: either the data to carry on with, or the failure's cause.
 */
package trading.order

import com.solvevia.banking.broker.data.model.OrderCreationData

sealed class OrderCreationState {
    data class Continue(val orderData: OrderCreationData): OrderCreationState()
    data class Error(val cause: Throwable): OrderCreationState()
}

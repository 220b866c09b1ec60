/*
 * Lists order options outcomes: two input errors that carry no data, and three steps that each
 * carry the current order creation data.
 */
package app.order.options

import com.solvevia.banking.broker.data.model.OrderCreationData

internal sealed interface OrderOptionsAction {
    data object LimitInputError : OrderOptionsAction
    data object StopInputError : OrderOptionsAction
    data class ToValiditySelection(val orderData: OrderCreationData) : OrderOptionsAction
    data class ToLimitTypeSelection(val orderData: OrderCreationData) : OrderOptionsAction
    data class Apply(val orderData: OrderCreationData) : OrderOptionsAction
}

package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The price limit of an order.
 * @property price The limit price, for price based limit types.
 * @property stop The stop price, for limit types with a stop.
 * @property offset The distance of a trailing stop.
 */
data class Limit(
    val limitType: LimitType,
    val price: Amount?,
    val stop: Amount?,
    val offset: Amount?
) : Serializable

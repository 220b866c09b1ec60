/*
 * Converts an order limit between the broker payload and the domain Limit in both directions,
 * reusing the amount conversions.
 */
package com.solvevia.banking.api.broker.internal.shared.model.response

import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType

/**
 * The limit of an order as the broker endpoints send it.
 */
data class LimitResponse(
    val limitType: String,
    val price: AmountResponse? = null,
    val stop: AmountResponse? = null,
    val offset: AmountResponse? = null
) {
    fun toLimit() = Limit(LimitType.create(limitType), price?.toAmount(), stop?.toAmount(), offset?.toAmount())

    companion object {
        // Mirrors toLimit: the limit type is written as its string value, and price, stop and
        // offset are each converted only when set, so an unset one stays null.
        fun fromLimit(limit: Limit) = LimitResponse(
            limit.limitType.value,
            limit.price?.let(AmountResponse::fromAmount),
            limit.stop?.let(AmountResponse::fromAmount),
            limit.offset?.let(AmountResponse::fromAmount)
        )
    }
}

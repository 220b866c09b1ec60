package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.model.legacybroker.OrderTypeToValidity
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.ValidityType

/**
 * A limit type of a market with the validity types allowed for it.
 */
internal data class OrderTypeToValidityResponse(
    val limitType: String,
    val validityTypes: List<String>
) {
    fun toOrderTypeToValidity() = OrderTypeToValidity(
        LimitType.create(limitType),
        validityTypes.map { ValidityType.create(it) }
    )
}

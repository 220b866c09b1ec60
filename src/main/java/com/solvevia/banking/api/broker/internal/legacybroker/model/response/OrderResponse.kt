/*
 * Converts an Izzy resource of type "orderResponse" into the domain Order by delegating each
 * nested response to its own converter. The order id comes from the id inherited from Resource.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.LimitResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.ValidityResponse
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Id

/**
 * The type name ties incoming resources of type "orderResponse" to this class, so it must match
 * the payload's type exactly.
 */
@ResourceType(type = "orderResponse")
internal data class OrderResponse(
    val limit: LimitResponse,
    val quantity: AmountResponse,
    val validity: ValidityResponse,
    val side: String,
    val isin: String,
    val market: String,
    val notification: List<String>?,
    val expectedCurrentValue: AmountResponse?,
    val missingExperienceWarning: String?
) : Resource() {

    /**
     * A null resource id throws IllegalStateException("Required field"). A null notification
     * becomes an empty list, but a null expectedCurrentValue stays null. The market string is
     * wrapped in an Id, and side goes through Side.create.
     */
    fun toOrder() = Order(
        id = Id(id ?: error("Required field")),
        limit = limit.toLimit(),
        quantity = quantity.toAmount(),
        validity = validity.toValidity(),
        side = Side.create(side),
        isin = isin,
        market = Id(market),
        notification = notification ?: listOf(),
        expectedCurrentValue = expectedCurrentValue?.toAmount(),
        missingExperienceWarning = missingExperienceWarning
    )
}

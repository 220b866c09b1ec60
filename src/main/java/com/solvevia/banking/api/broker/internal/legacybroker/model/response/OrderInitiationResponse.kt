/*
 * Maps an "orderInitiationResponse" resource to InitiatedOrder, carrying the resource id, the ISIN
 * and an optional recent quote.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BrokerRepository

import androidx.annotation.Keep as ResponseModel

import com.solvevia.banking.api.broker.model.legacybroker.InitiatedOrder
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "orderInitiationResponse")
@ResponseModel
internal data class OrderInitiationResponse(
    val isin: String,
    val recentQuote: QuoteResponse?
) : BrokerRepository() {
    /**
     * Only a null id throws here. isin is non-nullable in the constructor, and a missing
     * recentQuote just gives a null quote.
     */
    fun toInitiatedOrder() = InitiatedOrder(
        id = id?.let { Identifier(it) } ?: error("Required field"),
        isin = isin,
        recentQuote = recentQuote?.toQuote()
    )
}

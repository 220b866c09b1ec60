/*
 * Maps a JSON:API "listings" resource, parsed by the Izzy library, into the domain Listings model.
 * toListing converts the nested instrument and each related market, and throws
 * IllegalStateException when any required part is missing.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Relationship as FieldName
import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BrokerRepository

import androidx.annotation.Keep as ResponseModel

import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentResponse
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "listings")
@ResponseModel
internal data class ListingsResponse(
    val instrument: InstrumentResponse? = null,
    val bestExecutionAllowed: Boolean? = null
) : BrokerRepository() {
    /**
     * Filled from the relationship named "market", not from attributes, so it keeps its null
     * default when the payload has no such relationship.
     */
    @FieldName(name = "market")
    var markets: List<MarketResponse>? = null

    /**
     * All four values are required: a null id, instrument, flag or markets list fails the whole
     * call instead of building a partial Listings.
     */
    fun toListing() = Listings(
        id = id?.let { Identifier(it) } ?: error("Required field"),
        instrument = instrument?.toInstrument() ?: error("Required field"),
        bestExecutionAllowed = bestExecutionAllowed ?: error("Required field"),
        markets = markets?.map { it.toMarket() } ?: error("Required field")
    )
}

/*
 * Turns a "market" resource into the domain Market. The id, name, marketType and options are
 * required, while country, minimalQuantity and limitUnit are optional. Nested values go through
 * their own response types' mappers.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BrokerRepository

import androidx.annotation.Keep as ResponseModel

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.Market
import com.solvevia.banking.api.broker.model.legacybroker.MarketType
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "market")
@ResponseModel
internal data class MarketResponse(
    val name: String? = null,
    val marketType: String? = null,
    val country: String? = null,
    val minimalQuantity: AmountResponse? = null,
    val limitUnit: AmountUnitResponse? = null,
    val options: List<OrderTypeToValidityResponse>? = null
) : BrokerRepository() {
    /**
     * A null required value hits error(...) and throws IllegalStateException, while a null
     * optional value passes through as null. MarketType.create only runs when marketType is
     * present. An empty options list maps to an empty list instead of failing.
     */
    fun toMarket() = Market(
        id = id?.let { Identifier(it) } ?: error("Required field"),
        name = name ?: error("Required field"),
        marketType = marketType?.let { MarketType.create(it) } ?: error("Required field"),
        country = country,
        minimalQuantity = minimalQuantity?.toAmount(),
        limitUnit = limitUnit?.toAmountUnit(),
        options = options?.map { it.toOrderTypeToValidity() } ?: error("Required field")
    )
}

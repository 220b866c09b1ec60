package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A market an instrument can be traded on.
 * @property minimalQuantity The smallest quantity an order may have.
 * @property limitUnit The unit in which limits are given.
 * @property options The limit types the market allows, each with its validity types.
 */
data class Market(
    val id: Identifier,
    val name: String,
    val marketType: MarketType,
    val country: String?,
    val minimalQuantity: Amount?,
    val limitUnit: AmountUnit?,
    val options: List<OrderTypeToValidity>
) : Serializable

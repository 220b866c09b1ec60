package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * An order that was started for an instrument, with the quote it starts from.
 */
data class InitiatedOrder(
    val id: Identifier,
    val isin: String,
    val recentQuote: Quote?
) : Serializable

package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * The markets an instrument is listed on.
 * @property bestExecutionAllowed Whether the bank may pick the market.
 */
data class Listings(
    val id: Identifier,
    val instrument: PortfolioInstrument,
    val bestExecutionAllowed: Boolean,
    val markets: List<Market>
) : Serializable

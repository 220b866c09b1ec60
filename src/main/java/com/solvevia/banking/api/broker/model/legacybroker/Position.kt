package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * The holding of one instrument in a portfolio, in one custody.
 * @property quote The latest price of the instrument, when known.
 * @property performanceRank The place of the position among the portfolio's positions by relative performance, 1 for the best.
 */
data class Position(
    val id: Identifier,
    val instrument: Instrument,
    val quantity: Amount?,
    val performance: Performance?,
    val quote: Quote?,
    val custody: Custody,
    val performanceRank: Int? = null
) : Serializable

package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A validated order, ready to be placed.
 * @property market The id of the market the order goes to.
 * @property notification Notes of the bank on the order.
 * @property missingExperienceWarning Set when the customer lacks experience with the instrument.
 */
data class Order(
    val id: Id,
    val limit: Limit,
    val quantity: Amount,
    val validity: Validity,
    val side: Side,
    val isin: String,
    val market: Id,
    val notification: List<String>,
    val expectedCurrentValue: Amount?,
    val missingExperienceWarning: String?
) : Serializable

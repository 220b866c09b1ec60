package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import java.io.Serializable

/**
 * The costs of an order, stated before it is placed.
 * @property generatedDocument The id of the cost information document.
 */
data class ExAnte(
    val fee: Amount,
    val additionalCosts: Amount,
    val issuerMarketingInducements: Amount,
    val expectedTotalCosts: Amount?,
    val generatedDocument: String
) : Serializable

package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A brokerage account of the user.
 * @property depositAccountId The id of the securities deposit.
 * @property riskClasses The risk classes the customer may trade.
 */
data class Account(
    val id: Identifier,
    val depositAccountId: Identifier,
    val tradingEnabled: Boolean,
    val holderName: String,
    val brokerageAccountPerformance: Performance,
    val riskClasses: List<RiskClass>?,
    val referenceAccounts: List<ReferenceAccount>?
) : Serializable

package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

/**
 * An account linked to a brokerage account, such as the one that settles its trades.
 */
data class ReferenceAccount(
    val accountType: AccountType,
    val accountNumber: String?
) : Serializable

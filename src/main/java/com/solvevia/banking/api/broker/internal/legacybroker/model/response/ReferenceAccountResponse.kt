package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.model.legacybroker.AccountType
import com.solvevia.banking.api.broker.model.legacybroker.ReferenceAccount

/**
 * An account linked to a brokerage account as the broker endpoints send it.
 */
internal data class ReferenceAccountResponse(
    val accountType: String,
    val accountNumber: String? = null
) {
    fun toReferenceAccount() = ReferenceAccount(AccountType.create(accountType), accountNumber)
}

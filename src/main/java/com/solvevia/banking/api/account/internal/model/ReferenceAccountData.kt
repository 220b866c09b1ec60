package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.ReferenceAccount
import com.solvevia.banking.api.core.model.common.Iban

/**
 * The reference account of an account as the account endpoints send it.
 */
internal data class ReferenceAccountData(
    val iban: String
) {
    fun toReferenceAccount() = ReferenceAccount(Iban(iban))
}

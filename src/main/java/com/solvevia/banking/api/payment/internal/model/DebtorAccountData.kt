package com.solvevia.banking.api.payment.internal.model

import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.DebtorAccount

/**
 * The debit account: its IBAN and the id of the user's account.
 */
internal data class DebtorAccountData(
    val iban: String,
    val accountId: String
) {
    fun toAccount() = DebtorAccount(Iban(iban), Id(accountId))

    companion object {
        fun fromAccount(account: DebtorAccount) = DebtorAccountData(account.iban.value, account.accountId.value)
    }
}

/*
 * Converts a payment creditor between the Creditor model and the endpoints' nested JSON form,
 * which holds the IBAN as a plain string.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.CreditorAccount
import com.solvevia.banking.api.core.model.common.Iban

data class CreditorData(
    val name: String,
    val creditorAccount: CreditorAccountData
) {
    data class CreditorAccountData(
        val iban: String,
        val bankName: String?
    )

    /**
     * The IBAN string is wrapped in Iban, and a null bank name stays null.
     */
    fun toCreditor() = Creditor(name, CreditorAccount(Iban(creditorAccount.iban), creditorAccount.bankName))

    companion object {
        fun fromCreditor(creditor: Creditor) = CreditorData(
            creditor.name,
            CreditorAccountData(creditor.creditorAccount.iban.value, creditor.creditorAccount.bankName)
        )
    }
}

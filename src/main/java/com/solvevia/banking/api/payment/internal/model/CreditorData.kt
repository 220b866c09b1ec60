/*
 * Converts a payment recipient between the payment model, which holds a typed Iban and an optional
 * Bic, and the plain-string shape that the payment endpoints send and take.
 */
package com.solvevia.banking.api.payment.internal.model

import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount

/**
 * The recipient of a payment: the name and the account it is paid to.
 */
internal data class CreditorData(
    val name: String,
    val creditorAccount: CreditorAccountData
) {
    data class CreditorAccountData(
        val iban: String,
        val bic: String?
    )

    /**
     * Only a present BIC string is wrapped in Bic. A null BIC stays null.
     */
    fun toCreditor() = Creditor(name, CreditorAccount(Iban(creditorAccount.iban), creditorAccount.bic?.let(::Bic)))

    companion object {
        /**
         * This unwraps each value with .value, the reverse of toCreditor.
         */
        fun fromCreditor(creditor: Creditor) =
            CreditorData(creditor.name, CreditorAccountData(creditor.account.iban.value, creditor.account.bic?.value))
    }
}

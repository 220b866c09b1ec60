/*
 * Maps both parties of a SEPA credit transfer between the API's plain-string shapes and the
 * payment model's Creditor and Debtor. Each class has a to-method that wraps the strings in Iban,
 * Bic and Id. Its companion has a from-method that unwraps them again with .value. The creditor
 * mapping works the same way as CreditorData in the payment package, but these classes are public.
 */
package com.solvevia.banking.api.sepacredittransfer.internal.model

import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount

/**
 * The recipient of a SEPA credit transfer as the API sends it.
 */
data class SepaCreditorData(
    val name: String,
    val creditorAccount: CreditorAccountData
) {
    data class CreditorAccountData(
        val iban: String,
        val bic: String?
    )

    /**
     * Only a present BIC is wrapped in Bic. A null BIC stays null.
     */
    fun toSepaCreditor() = Creditor(name, CreditorAccount(Iban(creditorAccount.iban), creditorAccount.bic?.let(::Bic)))

    companion object {
        fun fromSepaCreditor(creditor: Creditor) =
            SepaCreditorData(creditor.name, CreditorAccountData(creditor.account.iban.value, creditor.account.bic?.value))
    }
}

/**
 * The user's account a SEPA credit transfer is paid from.
 */
data class SepaDebtorData(
    val debtorAccount: DebtorAccountData
) {
    data class DebtorAccountData(
        val iban: String,
        val accountId: String
    )

    /**
     * The Debtor model holds only the account, so the nested DebtorAccountData is all that is
     * mapped.
     */
    fun toSepaDebtor() = Debtor(DebtorAccount(Iban(debtorAccount.iban), Id(debtorAccount.accountId)))

    companion object {
        fun fromSepaDebtor(debtor: Debtor) =
            SepaDebtorData(DebtorAccountData(debtor.account.iban.value, debtor.account.accountId.value))
    }
}

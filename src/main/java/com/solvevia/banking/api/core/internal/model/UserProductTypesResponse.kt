/*
 * Copies the user's product type flags into UserProductTypes. The caller's id, which is the user
 * id, becomes userId.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * Attributes of the user's product types; the resource id is the user id.
 */
data class UserProductTypesResponse(
    val checkingAccount: Boolean? = null,
    val savingsAccount: Boolean? = null,
    val giroAndSavingsAccount: Boolean? = null,
    val creditCard: Boolean? = null,
    val debitCard: Boolean? = null,
    val brokerageAccount: Boolean? = null,
    val consumerLoan: Boolean? = null,
    val callToPayAllowed: Boolean? = null
) {
    /**
     * Each flag passes through unchanged, so a flag the server left out stays null rather than
     * false. Named arguments keep each value on the right field even though the order differs from
     * the constructor.
     */
    fun toUsersProductTypes(id: String) = UserProductTypes(
        userId = Identifier(id),
        checkingAccount = checkingAccount,
        savingsAccount = savingsAccount,
        giroAndSavingsAccount = giroAndSavingsAccount,
        creditCard = creditCard,
        consumerLoan = consumerLoan,
        callToPayAllowed = callToPayAllowed,
        debitCard = debitCard,
        brokerageAccount = brokerageAccount
    )
}

package com.solvevia.banking.api.core.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * Which kinds of product the user holds or may hold; a null flag is unknown.
 */
data class UserProductTypes(
    val userId: Identifier,
    val checkingAccount: Boolean?,
    val savingsAccount: Boolean?,
    val giroAndSavingsAccount: Boolean?,
    val creditCard: Boolean?,
    val consumerLoan: Boolean?,
    val callToPayAllowed: Boolean?,
    val debitCard: Boolean? = null,
    val brokerageAccount: Boolean? = null,
    val loan: Boolean? = consumerLoan
) : Serializable

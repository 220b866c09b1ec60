package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * The recipient of a transfer template.
 */
data class Creditor(
    val name: String,
    val creditorAccount: CreditorAccount
) : Serializable

package com.solvevia.banking.api.payment.model

import java.io.Serializable

/**
 * The recipient of a payment.
 */
data class Creditor(
    val name: String,
    val account: CreditorAccount
) : Serializable

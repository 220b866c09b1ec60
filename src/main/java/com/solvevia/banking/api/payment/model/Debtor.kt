package com.solvevia.banking.api.payment.model

import java.io.Serializable

/**
 * The payer of a payment.
 */
data class Debtor(
    val account: DebtorAccount
) : Serializable

package com.solvevia.banking.api.payment.model

import java.io.Serializable

/**
 * A note of the bank on a payment.
 */
data class PaymentMessage(
    val code: String?,
    val title: String?,
    val detail: String?,
    val severity: String? = null,
) : Serializable

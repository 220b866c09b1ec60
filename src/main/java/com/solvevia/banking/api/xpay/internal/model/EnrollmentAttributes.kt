/*
 * Which card to enroll with which wallet provider, as plain strings.
 */
package com.solvevia.banking.api.xpay.internal.model

internal data class EnrollmentAttributes(
    val cardId: String,
    val walletProvider: String
)

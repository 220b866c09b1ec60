package com.solvevia.banking.base.messages.domain

/**
 * The introduction text of the terms-consent content entry.
 */
data class BelriVexMessage(
    val description: String
)

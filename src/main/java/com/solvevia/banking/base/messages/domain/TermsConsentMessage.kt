package com.solvevia.banking.base.messages.domain

/**
 * The introduction text of the terms-consent content entry.
 */
data class TermsConsentMessage(
    val description: String
)

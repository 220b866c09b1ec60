package com.solvevia.banking.api.belrivex.internal.model

/**
 * The consent request that the customer agrees to.
 */
internal data class ConfirmConsentRequest(
    val id: String
)

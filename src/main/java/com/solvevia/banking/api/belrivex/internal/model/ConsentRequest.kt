/*
 * Carries one consent request identifier as an internal request model.
 */
package com.solvevia.banking.api.belrivex.internal.model

internal data class ConsentRequest(
        val consentRequestId: String
)

/*
 * Maps the consent confirmation answer to ConsentConfirmation, wrapping the id as Identifier and
 * passing the status through, which may be null.
 */
package com.solvevia.banking.api.belrivex.internal.model

import com.solvevia.banking.api.belrivex.model.ConsentConfirmation
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * The answer to a given consent.
 */
internal data class ConfirmConsentResponse(
    val id: String,
    val status: String? = null
) {
    fun toConsentConfirmation() = ConsentConfirmation(Identifier(id), status)
}

package com.solvevia.banking.api.belrivex.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * The bank's answer to a given consent.
 * @property status The state of the consent request after the confirmation.
 */
data class ConsentConfirmation(
    val id: Identifier,
    val status: String?
) : Serializable

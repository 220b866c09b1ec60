package com.solvevia.banking.api.selfservice.domain.belletia

import java.io.Serializable

/**
 * Whether the customer must confirm or update their personal and tax data.
 */
data class RegulatoryUpdates(
    val personalBelleTiaNecessity: Necessity,
    val taxBelleTiaNecessity: Necessity
) : Serializable

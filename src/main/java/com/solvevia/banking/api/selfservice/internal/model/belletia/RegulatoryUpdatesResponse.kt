package com.solvevia.banking.api.selfservice.internal.model.belletia

import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.api.selfservice.domain.belletia.RegulatoryUpdates

/**
 * The regulatory updates as the endpoint sends them; a missing necessity counts as unknown.
 */
data class RegulatoryUpdatesResponse(
    val personalBelleTiaNecessity: String? = null,
    val taxBelleTiaNecessity: String? = null
) {
    fun toRegulatoryUpdates() = RegulatoryUpdates(
        Necessity.forValue(personalBelleTiaNecessity.orEmpty()),
        Necessity.forValue(taxBelleTiaNecessity.orEmpty())
    )
}

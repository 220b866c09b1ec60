package com.solvevia.banking.api.selfservice.internal.model.tax

import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes

/**
 * The body of a tax information change request: every tax country with its tax id.
 */
data class TaxManagementData(
    val attributes: List<TaxManagementAttributes>
)

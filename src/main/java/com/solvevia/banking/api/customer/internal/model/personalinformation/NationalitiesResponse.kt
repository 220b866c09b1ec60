/*
 * Carries the two nationality attributes into the domain Nationalities.
 */
package com.solvevia.banking.api.customer.internal.model.personalinformation

import com.solvevia.banking.api.customer.model.personalinformation.Nationalities

/**
 * The attributes of the nationalities resource.
 */
internal data class NationalitiesResponse(
    val nationality: String?,
    val secondNationality: String?
) {
    /**
     * Both values pass through unchanged, nulls included, with no check of the codes.
     */
    fun toNationalities(): Nationalities = Nationalities(nationality, secondNationality)
}

/*
 * Maps the employment attributes into the domain Employment, converting each field only when the
 * server sent it.
 */
package com.solvevia.banking.api.customer.internal.model.personalinformation

import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import org.threeten.bp.LocalDate

/**
 * The attributes of the employment resource, read and sent alike; employedSince is an ISO date.
 */
internal data class EmploymentData(
    val employmentType: String?,
    val sector: String?,
    val employedSince: String?,
    val professionalGroup: String?
) {
    /**
     * A null attribute stays null and its converter is never called. employedSince must be an ISO
     * local date such as "2019-04-01"; any other text makes LocalDate.parse throw, and the whole
     * mapping fails.
     */
    fun toEmployment(): Employment = Employment(
        employmentPosition = employmentType?.let { EmploymentPosition.forValue(it) },
        industry = sector?.let { Industry.forValue(it) },
        employedSince = employedSince?.let { LocalDate.parse(it) },
        professionalGroup = professionalGroup?.let { ProfessionalGroup.forValue(it) }
    )
}

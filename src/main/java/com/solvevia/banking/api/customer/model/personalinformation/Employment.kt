package com.solvevia.banking.api.customer.model.personalinformation

import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * What the customer told the bank about their work.
 */
data class Employment(
    val employmentPosition: EmploymentPosition?,
    val industry: Industry?,
    val employedSince: LocalDate?,
    val professionalGroup: ProfessionalGroup?
) : Serializable

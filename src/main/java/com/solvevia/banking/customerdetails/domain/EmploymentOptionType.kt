package com.solvevia.banking.customerdetails.domain

/**
 * The employment detail that the option picker edits.
 */
enum class EmploymentOptionType {
    EMPLOYMENT_POSITION,
    INDUSTRY,
    PROFESSIONAL_GROUP,
    EMPLOYED_SINCE,
}

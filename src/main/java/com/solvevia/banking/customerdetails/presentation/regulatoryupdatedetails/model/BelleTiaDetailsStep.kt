package com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model

/**
 * The steps of the regulatory data update, in the order the customer goes through them.
 */
enum class BelleTiaDetailsStep {
    PERSONAL_DETAILS,
    CONTACT_DETAILS,
    EMPLOYMENT_DETAILS;

    /** The step after this one, or null for the last step. */
    fun next(): BelleTiaDetailsStep? = entries.getOrNull(ordinal + 1)

    val isFinalStep: Boolean get() = next() == null
}

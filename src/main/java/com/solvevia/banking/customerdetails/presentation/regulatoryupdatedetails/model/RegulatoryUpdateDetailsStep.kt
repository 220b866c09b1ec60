package com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The steps of the regulatory data update, in the order the customer goes through them, each with
 * the title of its screen.
 */
enum class RegulatoryUpdateDetailsStep(@StringRes val title: Int) {
    PERSONAL_DETAILS(R.string.belleTiaPersonalDetailsTitle),
    CONTACT_DETAILS(R.string.belleTiaContactDetailsTitle),
    EMPLOYMENT_DETAILS(R.string.belleTiaEmploymentDetailsTitle);

    /** The step after this one, or null for the last step. */
    fun next(): RegulatoryUpdateDetailsStep? = entries.getOrNull(ordinal + 1)

    val isFinalStep: Boolean get() = next() == null
}

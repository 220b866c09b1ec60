package com.solvevia.banking.api.loans.model

import java.io.Serializable

/**
 * A self-service feature of a loan; unavailableReason is set when the customer can't use it now.
 */
data class LoanFeature(
    val loanFeatureType: LoanFeatureType,
    val unavailableReason: LoanFeatureUnavailableReason?
) : Serializable

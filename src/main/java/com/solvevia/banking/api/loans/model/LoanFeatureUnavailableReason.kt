package com.solvevia.banking.api.loans.model

import java.io.Serializable

/**
 * Why a loan feature can't be used now, as a title and a text for the user.
 */
data class LoanFeatureUnavailableReason(
    val title: String?,
    val detail: String?
) : Serializable

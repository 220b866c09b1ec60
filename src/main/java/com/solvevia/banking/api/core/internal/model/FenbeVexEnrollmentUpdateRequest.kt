package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a change of a device enrollment's status.
 */
data class FenbeVexEnrollmentUpdateRequest(
    val mfaId: String,
    val fenbeVexId: String,
    val fenbeVexAlias: String,
    val fenbeVexDhsAppId: String,
    val status: String
)

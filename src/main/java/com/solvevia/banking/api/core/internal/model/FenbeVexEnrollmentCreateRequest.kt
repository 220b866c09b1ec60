package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a new device enrollment of the second-factor SDK.
 */
data class FenbeVexEnrollmentCreateRequest(
    val mfaId: String,
    val fenbeVexId: String,
    val fenbeVexAlias: String,
    val fenbeVexDhsAppId: String
)

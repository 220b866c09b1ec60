package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a new challenge of an MFA process over the given channel (method).
 */
data class MfaCreateChallengeRequest(
    val mfaId: String,
    val channelName: String,
    val channelType: String
)

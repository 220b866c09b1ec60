package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of the answer to a challenge: the code the user entered.
 */
data class MfaValidateChallengeRequest(
    val channelType: String,
    val otpTemptedValue: String
)

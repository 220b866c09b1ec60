package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of a change to an MFA method; a null field is left as it is.
 */
data class MfaPatchMethodRequest(
    val deviceId: String?,
    val preferredDevice: Boolean?,
    val approved: Boolean? = null
)

package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of an upgrade check: which app, on which platform, in which version.
 */
data class AppUpdateRequest(
    val deviceType: String,
    val appId: String,
    val version: String
)

package com.solvevia.banking.api.core.internal.model

/**
 * Attributes of the upgrade check's answer.
 * @property forceUpgrade Whether the version asked about may no longer be used.
 */
data class AppUpdateResponse(
    val forceUpgrade: Boolean
)

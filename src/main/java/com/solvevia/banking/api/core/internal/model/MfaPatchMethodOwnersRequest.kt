package com.solvevia.banking.api.core.internal.model

import com.google.gson.JsonNull

/**
 * Attributes that remove owners from an MFA method: each owner id maps to null.
 */
data class MfaPatchMethodOwnersRequest(
    val data: Map<String, JsonNull>?
)

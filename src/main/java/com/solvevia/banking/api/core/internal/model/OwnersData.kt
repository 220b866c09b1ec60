package com.solvevia.banking.api.core.internal.model

/**
 * Attributes that name owners of an MFA method by their ids (the map keys).
 */
data class OwnersData(
    val data: Map<String, Any>
)

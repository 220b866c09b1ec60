package com.solvevia.banking.api.base.model

/**
 * A JSON:API resource object with its id, type and attributes.
 */
data class JsonApiModel<T>(
    val id: String,
    val type: String,
    val attributes: T
)

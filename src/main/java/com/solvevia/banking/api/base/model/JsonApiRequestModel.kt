package com.solvevia.banking.api.base.model

/**
 * A JSON:API resource object sent in a request body; id is left out for new resources.
 */
data class JsonApiRequestModel<T>(
    val id: String? = null,
    val type: String,
    val attributes: T
)

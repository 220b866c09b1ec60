package com.solvevia.banking.api.base.internal.model

/**
 * One error object of a JSON:API error response.
 */
internal data class JsonApiErrorItem(
    val code: String?,
    val title: String?,
    val detail: String?,
    val meta: Map<String, String>?
)

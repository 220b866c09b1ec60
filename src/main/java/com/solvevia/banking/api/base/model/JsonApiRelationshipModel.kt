package com.solvevia.banking.api.base.model

/**
 * A JSON:API resource object that also carries its relationships.
 */
data class JsonApiRelationshipModel<T, R>(
    val id: String,
    val type: String,
    val attributes: T,
    val relationships: R
)

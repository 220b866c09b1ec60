/*
 * Pairs a response item's type and id with attributes of type T.
 */
package com.solvevia.banking.renbetec.internal.model

internal data class QueryResponseData<T : QueryResponseAttributes>(

    val type: String,

    val attributes: T,

    val id: String
)

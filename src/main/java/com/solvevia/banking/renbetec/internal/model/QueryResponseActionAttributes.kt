package com.solvevia.banking.renbetec.internal.model

/**
 * Action wrapper for [QueryResponseAttributes].
 */
internal data class QueryResponseActionAttributes(
    val action: QueryResponseActionAction
) : QueryResponseAttributes

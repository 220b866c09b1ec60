package com.solvevia.banking.api.base.model

/**
 * The top-level JSON:API document: the resource (or list of resources) under "data".
 */
data class JsonApiData<T>(
    val data: T
)

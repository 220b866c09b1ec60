package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * An action the agent offers, named by its type (e.g. "uploadFormAction").
 */
data class ActionData(
    val type: String?,
    val actionId: String? = null,
    val queryParams: Map<String, String> = emptyMap(),
) : Serializable

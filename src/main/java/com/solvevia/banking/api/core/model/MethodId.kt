package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * The id of an MFA method.
 */
data class MethodId(val id: String) : Serializable

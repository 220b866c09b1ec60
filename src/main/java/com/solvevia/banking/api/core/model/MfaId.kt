package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * The id of an MFA process.
 */
data class MfaId(val id: String) : Serializable

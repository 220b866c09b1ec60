package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * Whether the user may use the digital agent, and which frontend serves it.
 */
data class AccessData(
    val hasAccess: Boolean,
    val frontendType: FrontendType,
) : Serializable

package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * The id under which this device is enrolled as an MFA method.
 */
data class FenbeVexId(val id: String) : Serializable

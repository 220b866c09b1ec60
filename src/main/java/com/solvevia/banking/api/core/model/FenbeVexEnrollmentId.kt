/*
 * Wraps an enrollment id string in its own serializable type.
 */
package com.solvevia.banking.api.core.model

import java.io.Serializable

data class FenbeVexEnrollmentId(val id: String) : Serializable

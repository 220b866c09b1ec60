/*
 * Bundles an mfaId with a password and its confirmation value.
 */
package com.solvevia.banking.api.selfservice.internal.model

internal data class PatchPasswordAttributes(
    val mfaId: String,
    val password: String,
    val confirmPassword: String
)

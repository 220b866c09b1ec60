/*
 * Holds a new password as a single plain string field.
 */
package com.solvevia.banking.api.selfservice.internal.model

data class ChangePasswordAttributes(val password: String)

/*
 * Wraps the one token string used for email verification.
 */
package com.solvevia.banking.api.selfservice.internal.model

data class EmailVerificationsAttributes(val token: String)

/*
 * Pairs an optional user id with an encrypted PIN string.
 */
package com.solvevia.banking.api.selfservice.internal.model

internal data class ActivateCardAttributes(val userId: String?, val encryptedPin: String)

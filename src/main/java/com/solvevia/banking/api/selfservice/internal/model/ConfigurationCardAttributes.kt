/*
 * Card configuration attributes: a required encrypted PIN and a user id that defaults to null.
 */
package com.solvevia.banking.api.selfservice.internal.model

data class ConfigurationCardAttributes(val userId: String? = null, val encryptedPin: String)

/*
 * Holds a required reason plus optional iban, g_2, expiryDurationInMonth, plastic, digital and
 * cardLetter values; only reason is non-nullable.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.model.MailingAddress as g_2

internal data class ReplaceCardAttributes(
    val reason: String,
    val iban: String?,
    val mailingAddress: g_2?,
    val expiryDurationInMonth: Int?,
    val plastic: Boolean?,
    val digital: Boolean?,
    val cardLetter: String?
)

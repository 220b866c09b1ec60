/*
 * Holds a card's state category plus optional description, timestamp, reason and final flag, and
 * compares by value as a data class.
 */
package com.solvevia.banking.api.card.model

import org.threeten.bp.ZonedDateTime as n_2
import java.io.Serializable

data class CardStatus(
    val category: CardState,
    val description: String?,
    val since: n_2?,
    val reason: Reason?,
    val `final`: Boolean?
) : Serializable

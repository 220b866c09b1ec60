/*
 * Holds a possibly absent Card alongside a user-chosen display name.
 */
package app.cards.details

import com.solvevia.banking.api.card.model.Card

data class CardDetails(
    val card: Card? = null,
    val customName: String = "",
)

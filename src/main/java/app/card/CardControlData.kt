/*
 * Pairs a card with its category controls, which start empty and may be reassigned.
 */
package app.card

import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import compose.Keep

@Keep
data class CardControlData(
    val card: Card,
    var categoryControls: List<CategoryControl> = emptyList()
)

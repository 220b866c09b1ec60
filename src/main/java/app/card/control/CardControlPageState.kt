/*
 * Holds an optional one-off view effect and the page items, which start empty.
 */
package app.card.control

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class CardControlPageState(
    val viewEffect: ViewEffect? = null,
    val items: List<CardControlPageItem> = emptyList()
)

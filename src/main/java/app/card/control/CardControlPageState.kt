package app.card.control

import H0.z_2

/**
 * Defaults describe a page with no pending effect and no items.
 */
@z_2
data class CardControlPageState(
    val viewEffect: ViewEffect? = null,
    val items: List<ContinentItemView> = emptyList()
)

package app.card.control

import ui.listitem.PositionedCopyable

/**
 * A clickable row of the card control page, positioned within its group.
 */
abstract class CardControlItem(
    open val enabled: Boolean,
    open val action: CardAction,
) : CardControlPageItem, PositionedCopyable<CardControlItem> {
    val isEnabled: Boolean get() = enabled
}

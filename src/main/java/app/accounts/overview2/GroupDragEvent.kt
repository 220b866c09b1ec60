/*
 * Defines the events of dragging overview items between groups. Because this sealed interface
 * extends OverviewAction, an exhaustive when over it must handle all four events.
 */
package app.accounts.overview2

import compose.Keep2

sealed interface GroupDragEvent : OverviewAction {
    @Keep2
    data class DropIntoNewGroup(
        val item: OverviewItem.AccountListItem,
    ) : GroupDragEvent

    @Keep2
    data class OnMoveItem(
        val itemKey: String,
        val delta: Int,
    ) : GroupDragEvent

    @Keep2
    data object StartGroupDrag : GroupDragEvent

    @Keep2
    data object StopGroupDrag : GroupDragEvent
}

/*
 * User actions from the screen: proceeding, or selecting a card row by its model.
 */
package app.enrollment

import compose.Keep2

sealed interface ViewEvent {

    @Keep2
    data object OnProceedClicked : ViewEvent

    @Keep2
    data class OnCardViewItemSelected(val itemModel: ItemModel.CardViewItemModel) : ViewEvent
}

/*
 * Lists the actions a card detail row can carry when tapped.
 */
package app.cards.details

sealed interface CardDetailsAction {
    data object ToggleCardCredentials : CardDetailsAction
    data class CustomName(val name: String) : CardDetailsAction
    data object ChangeCardLimit : CardDetailsAction
}

package app.card.control

/**
 * What a row of the card control page asks for when it is clicked.
 */
sealed interface CardAction {
    data class OnToggleTemporaryBlock(val isChecked: Boolean) : CardAction
    data class OnGooglePay(val customName: String?) : CardAction
    data object OnCardDetails : CardAction
    data object OnCardSettings : CardAction
    data object OnChangeCardPin : CardAction
    data object OnCountryControl : CardAction
    data object OnPinLetter : CardAction
    data object OnReplaceCard : CardAction
    data object OnSecure3d : CardAction
    data object OnVisaMelleNix : CardAction
}

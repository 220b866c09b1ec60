package lanridex

import compose.Keep2

@Keep2
internal sealed interface PrivoLorAction {

    @Keep2
    data object OnBottomSheetDiscardChangesClicked : PrivoLorAction

    @Keep2
    data object OnBottomSheetDismissed : PrivoLorAction

    /**
     * Holds the raw input text; this action does not parse or validate it as an amount.
     */
    @Keep2
    data class OnPrivoLorInputChanged(val limit: String) : PrivoLorAction

    /**
     * Position of the clicked item in the view state's limitTypesItems list.
     */
    @Keep2
    data class OnLimitTypeItemClicked(val clickedIndex: Int) : PrivoLorAction

    @Keep2
    data class OnUnlimitedToggled(val isEnabled: Boolean) : PrivoLorAction

    @Keep2
    data object OnApplyButtonClicked : PrivoLorAction
}

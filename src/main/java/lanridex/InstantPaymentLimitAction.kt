/*
 * Declares the inputs of the instant payment limit screen as a sealed set: text entered for the
 * limit, a limit type picked by index, the unlimited switch, applying, and dismissing or
 * discarding a bottom sheet.
 */
package lanridex

import compose.Keep2

@Keep2
internal sealed interface InstantPaymentLimitAction {

    @Keep2
    data object OnBottomSheetDiscardChangesClicked : InstantPaymentLimitAction

    @Keep2
    data object OnBottomSheetDismissed : InstantPaymentLimitAction

    @Keep2
    data class OnInstantPaymentLimitInputChanged(val limit: String) : InstantPaymentLimitAction

    @Keep2
    data class OnLimitTypeItemClicked(val clickedIndex: Int) : InstantPaymentLimitAction

    @Keep2
    data class OnUnlimitedToggled(val isEnabled: Boolean) : InstantPaymentLimitAction

    @Keep2
    data object OnApplyButtonClicked : InstantPaymentLimitAction
}

package com.solvevia.banking.pridavan.screens.action

import androidx.annotation.StringRes

/**
 * What the user does on the analytics and diagnostics consent screen.
 */
sealed interface AnalyticsConsentViewAction {
    /** Opens the address held by the string resource [stringRes]. */
    data class OpenLink(@StringRes val stringRes: Int) : AnalyticsConsentViewAction

    data class AnalyticsToggled(val enabled: Boolean) : AnalyticsConsentViewAction

    data class DiagnosticsToggled(val enabled: Boolean) : AnalyticsConsentViewAction

    /** The continue button: on to the screen that asked for the consent. */
    data object NavigateToNextDestination : AnalyticsConsentViewAction
}

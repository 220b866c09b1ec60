/*
 * Defines the closed set of menu click events as a sealed interface, so a `when` over MenuAction
 * can be exhaustive without an else branch. Almost every event is a data object with no state; one
 * carries a user name, and None names no menu entry.
 */
package menu.action

import androidx.compose.runtime.internal.StabilityInferred as z_2

sealed interface MenuAction {

    @z_2(parameters = 0)
    data object OnProfileSettingsClick : MenuAction

    @z_2(parameters = 0)
    data object OnAppSettingsClick : MenuAction

    @z_2(parameters = 0)
    data object OnPostboxClick : MenuAction

    @z_2(parameters = 0)
    data object OnPostboxSSOClick : MenuAction

    @z_2(parameters = 0)
    data object OnDigitalAgentClick : MenuAction

    /**
     * This is the only event with a payload. Two instances with the same userName are equal, so
     * match it by type with `is`, not by object.
     */
    @z_2(parameters = 0)
    data class OnNativeDigitalAgentClick(val userName: String) : MenuAction

    @z_2(parameters = 0)
    data object OnLegalTermsOfUseClick : MenuAction

    @z_2(parameters = 0)
    data object OnLegalConsentsClick : MenuAction

    @z_2(parameters = 0)
    data object OnLegalAppAnalyticsClick : MenuAction

    @z_2(parameters = 0)
    data object OnLegalOpenSourceClick : MenuAction

    @z_2(parameters = 0)
    data object OnReferFriendsClick : MenuAction

    @z_2(parameters = 0)
    data object OnImprintClick : MenuAction

    @z_2(parameters = 0)
    data object OnPrivacyClick : MenuAction

    @z_2(parameters = 0)
    data object OnHelpClick : MenuAction

    @z_2(parameters = 0)
    data object OnVersionClick : MenuAction

    @z_2(parameters = 0)
    data object OnLogoutClick : MenuAction

    @z_2(parameters = 0)
    data object None : MenuAction
}

/*
 * Hosts the profile menu screen. Compose renders ProfileScreen from the view model's state, and
 * taps in the menu come back through onAction. onAction reports each action to the tracker and
 * then either navigates (web views, static pages, custom tabs, the native agent), logs out, or
 * forwards the action to the view model. View model effects are observed once the view exists, and
 * a ShowError effect shows an error. Collaborators are injected lazily through Koin, and the view
 * model is bound to the user session scope.
 */
package com.solvevia.banking.profile.screens.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.di4.getOrCreateScope
import app.customtabs.CustomTabsLauncher
import app.analytics2.HelpTracker
import app.refresh.ScreenRefreshManager
import app.screen.composeIntoFragment
import app.tracking8.Tracker
import app.webview.WebViewHelper
import banking.card.details.CardDetails
import com.solvevia.banking.base.model.LogoutType
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.base.web.webview.model.WebViewParameters
import com.solvevia.banking.profile.R
import profile.ProfileViewModel
import menu.action.MenuAction
import com.solvevia.banking.profile.screens.profile.model.ProfileEffect
import profile.view.ProfileScreen
import security.storage.UserManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ProfileFragment : BaseNavigationFragment() {

    private val profileViewModel: ProfileViewModel by viewModel {
        // The view model receives the id of the "USER_SESSION" scope, which is created on first use
        // if it does not exist yet.
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    private val cardDetails: CardDetails by inject()
    private val customTabsLauncher: CustomTabsLauncher by inject()
    private val userManager: UserManager by inject()
    private val screenRefreshManager: ScreenRefreshManager by inject()
    private val tracker: Tracker by inject()
    private val helpTracker: HelpTracker by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription starts here, after the composed view exists, and handleEffect runs for
        // each effect the view model emits.
        observeNonNull(profileViewModel.getEffects()) { handleEffect(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeIntoFragment {
            // The state is collected only while the lifecycle is at least STARTED, and each new
            // value recomposes the screen.
            val state by profileViewModel.state.collectAsStateWithLifecycle()
            ProfileScreen(state = state, onAction = ::onAction)
        }

    private fun logoutUser() {
        // Pending screen refreshes are cancelled before the logout call. The logout is marked as
        // manual and tagged with this fragment's navigation source.
        screenRefreshManager.cancel()
        userManager.logout(getNavigationSource(), LogoutType.MANUAL_LOGOUT)
    }

    private fun openInAppReview() {
        navigateTo(R.id.app_analytics)
    }

    private fun openAppSettings() {
        navigateWithDirection(ProfileDirections.toAppSettings())
    }

    private fun openDigitalAgent() {
        // The tap is tracked as intelligent help before navigating. The web view keeps its session
        // and gets headers and cookies built from the injected card details.
        helpTracker.trackIntelligentHelp()
        navigateTo(
            ProfileDirections.toWebView(
                getString(R.string.profile_dki),
                WebSsoMethod.WebBanking,
                WebViewParameters(
                    saveSession = true,
                    headers = WebViewHelper.createHeaders(cardDetails),
                    cookies = WebViewHelper.createCookies(cardDetails)
                )
            )
        )
    }

    private fun openNativeDigitalAgent(enteredMessage: String, showInitialLoading: Boolean) {
        // Both values are passed as they are into the native agent destination.
        navigateTo(ProfileDirections.toRenbeTec(enteredMessage, showInitialLoading))
    }

    private fun openHelp(url: String) {
        // Legacy help opens in a web view without SSO and with default parameters.
        helpTracker.trackLegacyHelp()
        navigateTo(ProfileDirections.toWebView(url, WebSsoMethod.None))
    }

    private fun openOpenSource() {
        navigateWithDirection(ProfileDirections.toFirstStaticPage())
    }

    private fun openPostboxSso() {
        navigateTo(ProfileDirections.toWebView(getString(R.string.profile_postbox), WebSsoMethod.WebBanking))
    }

    private fun openPostbox() {
        navigateWithDirection(ProfileDirections.toSecondStaticPage())
    }

    private fun openConsents(url: String) {
        navigateTo(ProfileDirections.toWebView(url, WebSsoMethod.WebBanking))
    }

    private fun openStaticPageN() {
        navigateWithDirection(ProfileDirections.toThirdStaticPage())
    }

    private fun openReferFriends() {
        // Unlike the other web views, this one goes through navigateWithDirection. The referral
        // data is read from the view model at the moment of the tap.
        navigateWithDirection(
            ProfileDirections.toWebView(
                getString(R.string.profile_referFriends),
                WebSsoMethod.None,
                WebViewParameters(
                    referFriendsDTO = profileViewModel.getReferFriendsDTO()
                )
            )
        )
    }

    private fun openCustomTab(userFacingUrl: String) {
        // The string is parsed into a Uri and launched with the fragment's context. requireContext
        // throws if the fragment is not attached.
        customTabsLauncher.launchUrl(requireContext(), Uri.parse(userFacingUrl))
    }

    private fun onAction(action: MenuAction) {
        // Tracking happens before dispatch, so every action is reported, including None and the
        // actions that are forwarded.
        tracker.trackProfileAction(action)
        when (action) {
            MenuAction.None -> Unit
            MenuAction.OnProfileSettingsClick -> openStaticPageN()
            MenuAction.OnAppSettingsClick -> openAppSettings()
            MenuAction.OnHelpClick -> openHelp(getString(R.string.profile_help))
            MenuAction.OnDigitalAgentClick -> openDigitalAgent()
            is MenuAction.OnNativeDigitalAgentClick -> {
                // The loading flag is read from the view model at click time: with a saved session
                // the agent first loads its conversation. The action carries only the user name.
                openNativeDigitalAgent(action.userName, profileViewModel.isWebDaSessionSaved())
            }
            MenuAction.OnLegalAppAnalyticsClick -> openInAppReview()
            MenuAction.OnLegalOpenSourceClick -> openOpenSource()
            // Privacy, terms and imprint open as custom tabs and not as in-app web views.
            MenuAction.OnPrivacyClick -> openCustomTab(getString(R.string.privacyPolicy_url))
            MenuAction.OnLegalTermsOfUseClick -> openCustomTab(getString(R.string.termsOfUse_url))
            MenuAction.OnImprintClick -> openCustomTab(getString(R.string.profile_imprint_url))
            MenuAction.OnReferFriendsClick -> openReferFriends()
            MenuAction.OnLogoutClick -> logoutUser()
            MenuAction.OnPostboxSSOClick -> openPostboxSso()
            MenuAction.OnPostboxClick -> openPostbox()
            // The consents resource is a format string filled with the card id.
            MenuAction.OnLegalConsentsClick -> openConsents(getString(R.string.profile_consents, cardDetails.id))
            // Taps on the version entry are only counted by the view model, and nothing is
            // navigated here.
            MenuAction.OnVersionClick -> profileViewModel.onEasterEggTapped()
            else -> profileViewModel.sendAction(action)
        }
    }

    private fun handleEffect(effect: ProfileEffect) {
        when (effect) {
            is ProfileEffect.ShowError -> {
                // The error carried by the effect is passed to the base fragment's showError.
                showError(effect.error)
            }
        }
    }
}

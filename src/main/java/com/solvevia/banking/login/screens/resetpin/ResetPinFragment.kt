/*
 * Hosts the reset PIN Compose screen and routes each action it reports to navigation, error
 * display or an external link. Success either opens a deep link or redirects to login, depending
 * on whether the user was switched. An outdated app navigates through the reset PIN action, and an
 * uncompleted captcha shows a generic retry error.
 */
package com.solvevia.banking.login.screens.resetpin

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.screen.composeIntoFragment
import com.solvevia.banking.base.navigation.DeepLinkTarget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resetpin.ResetPinAction
import resources.R

class ResetPinFragment : BaseNavigationFragment() {

    private val linkOpener: CustomTabsLauncher by inject()
    private val viewModel: ResetPinViewModel by viewModel()

    private fun onActionHandler(action: ResetPinAction) {
        when (action) {
            is ResetPinAction.OnResetPinSuccess -> handleUserSwitch(action.isUserSwitched)
            is ResetPinAction.OnError -> showError(action.errorText)
            is ResetPinAction.OnWebLinkClicked -> openLink(action.url)
            is ResetPinAction.OnAppOutdated -> navigateOnSuccess()
            is ResetPinAction.OnCaptchaChallengeUncompleted -> showGenericError()
        }
    }

    private fun showGenericError() {
        showError(getString(R.string.error_retry))
    }

    private fun navigateOnSuccess() {
        navigateTo(ResetPinNavigation.createAction())
    }

    private fun showError(error: String) {
        super.showError(error, false)
    }

    private fun handleUserSwitch(isUserSwitched: Boolean) {
        // When the user was not switched, the deep link target's string resource is parsed into a
        // `Uri` and followed. Otherwise the navigator opens login with this fragment's navigation
        // source.
        if (!isUserSwitched) {
            val fenbeVexInitUrl = getString(DeepLinkTarget.SEAL_ONE_INIT.id)
            this.navigateToDeepLink(Uri.parse(fenbeVexInitUrl))
        } else {
            navigator.redirectToLogin(getNavigationSource())
        }
    }

    private fun openLink(link: String) {
        // `requireContext` throws if the fragment is not attached when the link is opened.
        linkOpener.launchUrl(requireContext(), Uri.parse(link))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        composeIntoFragment {
            ResetPinScreen(
                viewModel = viewModel,
                onActionHandler = ::onActionHandler,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
}

package com.solvevia.banking.broker.onboarding.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import banking.card.details.CardDetails
import broker.onboarding.navigation.BrokerOnboardingNavigation
import broker.onboarding.navigation.BrokerOnboardingNavigationFragmentArgs
import org.koin.android.ext.android.inject

/**
 * Fragment for handling the navigation within the broker onboarding feature. Will allow navigating to a web view
 * and navigating up from onboarding. Hosts composables while navigating through the onboarding feature.
 */
class BrokerOnboardingNavigationFragment : BaseNavigationFragment() {

    /**
     * Supplies startDestination from the arguments this fragment was opened with.
     */
    private val viewModel: BrokerOnboardingNavigationFragmentArgs by navArgs()

    private val cardDetails: CardDetails by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        BrokerOnboardingNavigation(
            destination = viewModel.startDestination,
            onBackToProducts = ::navigateUp,
            showError = ::showMessage,
            toWebView = ::showWebView,
        )
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Receives a string resource id and resolves it before showing the text.
     */
    private fun showMessage(message: Int) {
        showError(getString(message))
    }

    /**
     * Formatting happens only in the SSO branch. Without SSO the resource string is opened as is,
     * and the web view falls back to WebSsoMethod.None.
     */
    private fun showWebView(@StringRes url: Int, ssoMethod: WebSsoMethod?) {
        if (ssoMethod != null) {
            // The URL resource is a format string that takes the injected value
            val formattedUrl = getString(url).format(cardDetails.firstName)
            navigate(WebViewDirections.toWebView(url = formattedUrl, webSsoMethod = ssoMethod))
        } else {
            navigate(WebViewDirections.toWebView(url = getString(url)))
        }
    }
}

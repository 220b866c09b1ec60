/*
 * Sends the order hook to the order screen with order data from its arguments, and web sign-in to
 * a web view using the New method.
 */
package com.solvevia.banking.broker.presentation.experienceincomplete

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import incompleteargs.ExperienceIncompleteFragmentArgs

class ExperienceIncompleteFragment : BaseExperienceIncompleteFragment() {
    /**
     * Navigation arguments, parsed lazily on first access.
     */
    private val viewModel: ExperienceIncompleteFragmentArgs by navArgs()

    override fun openOrder() {
        safeNavigate(ExperienceIncompleteFragmentDirections.actionToOrder(viewModel.orderData))
    }

    override fun openWebSso(url: String) {
        safeNavigate(ExperienceIncompleteFragmentDirections.actionToWebView(url, WebSsoMethod.New))
    }
}

/*
 * Routes the base screen's order and web sign-in hooks to their destinations, passing along order
 * data from this screen's navigation arguments.
 */
package com.solvevia.banking.broker.presentation.experienceincomplete

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import incompleteargs.ExperienceIncompleteAipFragmentArgs

class ExperienceIncompleteAipFragment : BaseExperienceIncompleteFragment() {
    /**
     * Holds navigation arguments despite its name, parsed lazily on first use.
     */
    private val viewModel: ExperienceIncompleteAipFragmentArgs by navArgs()

    override fun openOrder() {
        safeNavigate(ExperienceIncompleteAipFragmentDirections.actionToOrder(viewModel.orderData))
    }

    override fun openWebSso(url: String) {
        safeNavigate(ExperienceIncompleteAipFragmentDirections.actionToWebView(url, WebSsoMethod.New))
    }
}

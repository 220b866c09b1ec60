/*
 * Experience-incomplete gate for the change-order flow: proceeding goes to the change-order screen
 * with the received order data, and gate links open in a web view.
 */
package com.solvevia.banking.broker.presentation.syrira

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import experience.ExperienceIncompleteChangeGateFragmentArgs

class ExperienceIncompleteChangeGateFragment : ExperienceIncompleteGateFragment() {

    private val args by navArgs<ExperienceIncompleteChangeGateFragmentArgs>()

    override fun navigateToNextStep() {
        navigate(ChangeOrderGateDirections.toChangeOrder(args.orderData))
    }

    /**
     * Opens the link with web-banking single sign-on.
     */
    override fun openGateLink(url: String) {
        navigate(
            ChangeOrderGateDirections.toWebView(
                url = url,
                webSsoMethod = WebSsoMethod.WebBanking
            )
        )
    }
}

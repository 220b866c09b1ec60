/*
 * Experience-incomplete gate for the order-creation flow: proceeding goes to market selection with
 * the received order data, while gate links open in a web view.
 */
package com.solvevia.banking.broker.presentation.syrira

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import experience.ExperienceIncompleteCreationGateFragmentArgs

class ExperienceIncompleteCreationGateFragment : ExperienceIncompleteGateFragment() {

    private val args by navArgs<ExperienceIncompleteCreationGateFragmentArgs>()

    override fun navigateToNextStep() {
        navigate(OrderCreationGateDirections.toMarketSelection(args.orderData))
    }

    /**
     * Gate links here also use web-banking single sign-on.
     */
    override fun openGateLink(url: String) {
        navigate(
            OrderCreationGateDirections.toWebView(
                url = url,
                webSsoMethod = WebSsoMethod.WebBanking
            )
        )
    }
}

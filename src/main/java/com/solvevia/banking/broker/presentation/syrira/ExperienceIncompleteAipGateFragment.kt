package com.solvevia.banking.broker.presentation.syrira

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import experience.ExperienceIncompleteAipGateFragmentArgs

/**
 * The gate before a savings plan's amount step, with the zenviRixData passed in the navigation
 * arguments.
 */
class ExperienceIncompleteAipGateFragment : ExperienceIncompleteGateFragment() {
    private val navArgs: ExperienceIncompleteAipGateFragmentArgs by navArgs()

    override fun navigateToNextStep() {
        val zenviRixData = navArgs.zenviRixData
        // A new plan and a change of a plan both go on to the amount step with the data unchanged.
        navigate(AipGateDirections.toAipAmount(zenviRixData))
    }

    override fun openGateLink(url: String) {
        // Links from this gate always open with WebBanking sign-on, never the None default of
        // ToWebView.
        navigate(AipGateDirections.toWebView(url, WebSsoMethod.WebBanking))
    }
}

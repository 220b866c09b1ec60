package com.solvevia.banking.broker.presentation.syrira

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.presentation.zenlefen.ZenleFenDirections
import experience.ExperienceIncompleteAipGateFragmentArgs

/**
 * Amount-step routing for this gate. The branch is chosen by the zenviRixData passed in the
 * navigation arguments.
 */
class ExperienceIncompleteAipGateFragment : SyriRaFragment() {
    private val navArgs: ExperienceIncompleteAipGateFragmentArgs by navArgs()

    override fun navigateToNextStep() {
        val zenviRixData = navArgs.zenviRixData
        // changeOrder only selects which directions class builds the amount step. Both receive the
        // same zenviRixData unchanged.
        if (zenviRixData.changeOrder) {
            navigate(ZenleFenDirections.toAipAmount(zenviRixData))
        } else {
            navigate(AipGateDirections.toAipAmount(zenviRixData))
        }
    }

    override fun openUrl(url: String) {
        // Links from this gate always open with WebBanking sign-on, never the None default of
        // ToWebView.
        navigate(AipGateDirections.toWebView(url, WebSsoMethod.WebBanking))
    }
}

/*
 * Shows promo content from the navigation arguments as a Compose screen and routes its clicks:
 * instruments open instrument details, SSO links open the in-app web view, and other links open in
 * custom tabs. Each click first flags the portfolio back stack entry so the promo is shown again
 * on return.
 */
package com.solvevia.banking.broker.presentation.promo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.dorrobex.BrokerPromoContentFragmentArgs
import app.customtabs.CustomTabsLauncher
import app.screen.composeIntoFragment
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.presentation.portfolio.PortfolioDirections
import org.koin.android.ext.android.inject
import promo.compose.PromoContentScreen
import promo.modal.ModalContentMapper

class BrokerPromoContentFragment : BaseNavigationFragment() {

    private val viewModel: BrokerPromoContentFragmentArgs by navArgs()

    /**
     * Resolved from Koin on first use, so only plain, non-SSO links touch it.
     */
    private val urlOpener by inject<CustomTabsLauncher>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // Instrument items hand over their instrument, and button items hand over their URL and
        // SSO flag.
        PromoContentScreen(
            listItems = ModalContentMapper.buildContentItems(viewModel.content),
            onInstrumentClick = { item -> openInstrument(item.instrument) },
            onButtonClick = { item -> openUrl(item.url, item.urlIsSSO) },
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    /**
     * Uses the account id from the arguments, so the details open for the same account the promo
     * was shown for.
     */
    private fun openInstrument(instrument: Instrument) {
        setReopenPromoFlag()
        findNavController().navigateToDirections(
            PortfolioDirections.actionToInstrumentDetails(viewModel.accountId, instrument, false)
        )
    }

    private fun openUrl(url: String, urlIsSSO: Boolean) {
        // The flag is set before the branch, so it is set even when the link leaves the app in
        // custom tabs and the back stack does not change.
        setReopenPromoFlag()
        if (urlIsSSO) {
            findNavController().navigateToDirections(
                PortfolioDirections.actionToWebView(url, WebSsoMethod.WebBanking)
            )
        } else {
            val uri = Uri.parse(url)
            urlOpener.launchUrl(requireContext(), uri)
        }
    }

    // Tells the portfolio screen to show the promo again when navigating back
    private fun setReopenPromoFlag() {
        // getBackStackEntry throws if fragment_portfolio is not on the back stack, so this
        // fragment must sit above the portfolio graph. The portfolio screen reads the key
        // "reopen_promo_fragment" on return.
        findNavController().getBackStackEntry(R.id.fragment_portfolio)
            .savedStateHandle
            .set("reopen_promo_fragment", true)
    }

    companion object
}

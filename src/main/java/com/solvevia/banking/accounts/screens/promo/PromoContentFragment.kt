/*
 * Shows a promotion's content in Compose, built from the navigation arguments by
 * ModalContentMapper, and routes its button clicks. Single sign-on links open in the app's web
 * view, and all other links open in a custom tab.
 */
package com.solvevia.banking.accounts.screens.promo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.promo.PromoContentFragmentArgs
import app.screen.composeIntoFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import org.koin.android.ext.android.inject
import promo.compose.PromoContentScreen
import promo.modal.ModalContentMapper

/** A promotion that a modal banner of the accounts overview opens: its content and its button's link. */
class PromoContentFragment : BaseNavigationFragment() {

    private val args: PromoContentFragmentArgs by navArgs()

    /**
     * Resolved from Koin on first use, which happens in openUrl.
     */
    private val urlOpener by inject<CustomTabsLauncher>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // The accounts overview has no instrument screen, so the promotion's products are left out.
        PromoContentScreen(
            listItems = ModalContentMapper.buildContentItems(args.content, hasProducts = false),
            onInstrumentClick = {},
            onButtonClick = { item -> openUrl(item.url, item.urlIsSSO) },
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    /**
     * The item's urlIsSSO flag alone picks the route, and the url string is passed on unchanged
     * either way.
     */
    private fun openUrl(url: String, urlIsSSO: Boolean) {
        if (urlIsSSO) {
            // Navigates within this fragment's nav graph to the web view and asks for the
            // WebBanking sign-on method.
            findNavController().navigate(PromoDirections.toWebView(url, WebSsoMethod.WebBanking))
        } else {
            // Uri.parse does not check the string, so the launcher gets the url as it is.
            urlOpener.launchUrl(requireContext(), Uri.parse(url))
        }
    }
}

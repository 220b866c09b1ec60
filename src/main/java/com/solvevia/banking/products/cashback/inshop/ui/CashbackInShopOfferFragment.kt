/*
 * Shows the in-shop cashback offer as a Compose screen whose state comes from the view model and
 * is collected with the fragment's lifecycle. The close button and the system back gesture take
 * the same path: ask the view model to reload, then dismiss. Navigation lies with the composed
 * content, which gets both navigators and a local flag for the cashback-turned-off screen along
 * with its setter. Browser-open events come back as one-off events: the fragment shows a snackbar
 * and hands the URL back to the view model.
 */
package com.solvevia.banking.products.cashback.inshop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import composeview.createScreenComposeView
import events.CashbackInShopOfferEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import scope.requireScope
import theme.AppTheme

internal class CashbackInShopOfferFragment : BaseFragment() {

    // The view model is created with the id of the user session scope.
    val viewModel: CashbackInShopOfferViewModel by viewModel {
        parametersOf(requireScope("USER_SESSION").id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScreenComposeView(
        requireContext(),
        screenTitle = getString(R.string.cashback_in_shop_offer_title),
        onCloseClicked = { reloadOffer() },
        screenContent = { paddingValue, _ ->
            val state by viewModel.state.collectAsStateWithLifecycle()
            var showCashbackTurnedOffScreen by remember { mutableStateOf(false) }

            BackHandler { reloadOffer() }

            ObserveAsEvents(events = viewModel.events) {
                // Only OpenInBrowser is acted on; any other event type reaching this observer is
                // ignored.
                if (it is CashbackInShopOfferEvent.OpenInBrowser) {
                    showSnackbar(getString(R.string.cashback_in_shop_offer_redirect_info))
                    // The URL is not opened here; it goes back to the view model with the snackbar
                    // already queued.
                    viewModel.activateCashbackInShop(it.url)
                }
            }

            AppTheme {
                // The turned-off flag lives in this composition through remember, not
                // rememberSaveable, so it resets to false after a configuration change.
                CashbackInShopOfferContent(
                    state = state,
                    paddingValues = paddingValue,
                    navigator = navigator,
                    parentNavigator = parentNavigator,
                    showCashbackTurnedOffScreen = showCashbackTurnedOffScreen,
                    onShowCashbackTurnedOffScreenChange = { showCashbackTurnedOffScreen = it },
                )
            }
        },
    )

    /**
     * Reload is requested before dismiss, so the view model gets the call while the fragment is
     * still attached.
     */
    private fun reloadOffer() {
        viewModel.reload()
        dismiss()
    }
}

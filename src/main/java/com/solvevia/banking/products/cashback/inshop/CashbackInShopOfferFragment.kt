/*
 * Hosts the in-shop cashback offer Compose screen in a fragment and routes its callbacks to the
 * view model. Offer clicks and selections go straight to the view model. A coupon activation error
 * event is shown as an error snackbar and then reported back as seen. Bottom sheet visibility
 * lives in local Compose state. System back and toolbar back both go through dismissOffer, which
 * clears the selection before navigating back.
 */
package com.solvevia.banking.products.cashback.inshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.screen.composeIntoFragment
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import cashback.inshop.CashbackInShopOfferViewModel
import cashback.inshop.CashbackInShopOfferScreen
import offers.OfferEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R

internal class CashbackInShopOfferFragment : BaseNavigationFragment() {

    val viewModel by viewModel<CashbackInShopOfferViewModel> {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        // Kept with remember only, so the sheet starts closed again whenever the composition is
        // recreated.
        var showBottomSheet by remember { mutableStateOf(false) }
        BackHandler { dismissOffer() }
        // Only CouponActivationError is handled; any other event from cashbackFlow is ignored
        // here.
        ObserveAsEvents(viewModel.cashbackFlow) { event ->
            if (event is OfferEvent.CouponActivationError) {
                val errorMessage = getString(R.string.messages_common_joker_error_unknown)
                showMessage(message = errorMessage, messageMode = AppSnackbar.Style.ERROR)
                // The offer id from the event is passed back after the snackbar is requested, so
                // the view model can mark that error as seen.
                viewModel.onCouponActivationErrorSeen(offerId = event.offerId)
            }
        }
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
        CashbackInShopOfferScreen(
            uiState = uiState,
            onOfferClick = { offer, clickSource -> viewModel.onActivateOffer(offer, clickSource) },
            onOfferSelected = {
                viewModel.selectOffer(data = it)
            },
            bottomSheetVisible = showBottomSheet,
            onBottomSheetVisibilityChanged = { showBottomSheet = it },
            onNavigateBack = findLocationClick@{
                // Wired to the screen's onNavigateBack slot, this opens the find-location URL from
                // string resources in an external browser.
                navigator.redirectToExternalBrowser(
                    url = getString(R.string.cashback_find_location_url)
                )
            },
            onToolbarNavigateBack = { dismissOffer() }
        )
    }

    private fun dismissOffer() {
        // Resetting first means the view model holds no selected offer by the time the fragment
        // navigates back.
        viewModel.resetSelection()
        onToolbarNavigateBack()
    }
}

/*
 * Hosts the cashback overview Compose screen in a fragment and routes its callbacks. Offer events
 * from the view model show error messages and clear two snackbar flags held as Compose state. The
 * view model's uiState is collected with the lifecycle and passed to CashbackOverviewScreen.
 * Screen actions go through handleAction, which navigates or opens external URLs for some cases
 * and forwards the rest to the view model. Menu actions go through handleEffect.
 */
package com.solvevia.banking.products.cashback.overview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.cashback2.CashbackMenuAction
import app.cashback.menu.CashbackOverviewScreen
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.screen.composeIntoFragment
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import offers.OfferEvent
import strings.CodeConstants
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment for Cashback
 */
internal class CashbackOverviewFragment : BaseNavigationFragment() {
    // The view model receives the user session scope as its parameter
    val viewModel by viewModel<CashbackOverviewViewModel> {
        // Only the scope's id is passed as the parameter, not the scope object.
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return composeIntoFragment {
            // rememberSaveable keeps this flag across configuration changes. The two remember
            // flags below reset to false when the composition is recreated.
            var showTransactionSnackbar by rememberSaveable { mutableStateOf(false) }
            var showActivateCouponSnackbar by remember { mutableStateOf(false) }
            var showBottomSheet by remember { mutableStateOf(false) }
            // Each offer event is handled once as it arrives. Event types not listed fall to else
            // and are ignored.
            ObserveAsEvents(viewModel.offers) { action ->
                when (action) {
                    is OfferEvent.CouponActivationError -> {
                        // Only an error message is shown here. Both snackbar flags keep their
                        // current values.
                        showMessage(getString(CodeConstants.COUPON_ACTIVATION_ERROR), AppSnackbar.Style.ERROR)
                    }
                    is OfferEvent.VisitLink -> {
                        // The transaction flag is cleared only after the browser redirect has been
                        // requested.
                        navigator.redirectToExternalBrowser(url = action.shopUrl)
                        showTransactionSnackbar = false
                    }
                    OfferEvent.VisitLinkError -> {
                        // A failed visit clears both flags before the error shows, so neither
                        // activationRequired nor the loading state stays set alongside the
                        // message.
                        showActivateCouponSnackbar = false
                        showTransactionSnackbar = false
                        showMessage(getString(CodeConstants.VISIT_LINK_ERROR), AppSnackbar.Style.ERROR)
                    }
                    // Cancelling clears only the transaction flag and leaves activationRequired
                    // unchanged.
                    OfferEvent.VisitLinkCancellation -> showTransactionSnackbar = false
                    else -> Unit
                }
            }
            // Collected with the lifecycle, so new states are not collected while the view is
            // below STARTED.
            val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
            // visitLinkLoadingChanged writes the same transaction flag that the offer events above
            // clear.
            CashbackOverviewScreen(
                uiState,
                onAction = {
                    handleAction(it)
                },
                onMenuAction = {
                    handleEffect(it)
                },
                onMenuItemClick = { viewModel.toggleFilter() },
                showBottomSheet = showBottomSheet,
                onShowBottomSheetChange = { showBottomSheet = it },
                onToolbarNavigateBack = ::onToolbarNavigateBack,
                activationRequired = showActivateCouponSnackbar,
                visitLinkLoadingChanged = {
                    showTransactionSnackbar = it
                },
            )
        }
    }

    /**
     * Navigation and the how-it-works link are handled in the fragment. VisitLink goes to
     * viewModel.visitLink with its id, and every other action goes to viewModel.handleAction.
     */
    private fun handleAction(action: CashbackOverviewAction) {
        when (action) {
            CashbackOverviewAction.ShowCashbackHistory -> navigate(CashbackOverviewDestinations.toCashbackHistory())
            CashbackOverviewAction.ShowAllInShopOffers -> navigate(CashbackOverviewDestinations.toActiveCoupons())
            CashbackOverviewAction.ShowAllAffiliateOffers -> navigate(CashbackOverviewDestinations.toAffiliateOffers())
            CashbackOverviewAction.NavigateToHowItWorks -> {
                // The URL is read from string resources on each click.
                val url = getString(CodeConstants.howItWorksUrl)
                navigator.redirectToExternalBrowser(url = url)
            }
            is CashbackOverviewAction.VisitLink -> viewModel.visitLink(action.id)
            else -> viewModel.handleAction(action)
        }
    }

    /**
     * Routes overflow menu actions to navigation or browser redirects.
     */
    private fun handleEffect(action: CashbackMenuAction) {
        when (action) {
            CashbackMenuAction.Unregister -> {
                // Same ordering as PreviewPdf: dismiss the menu, then navigate.
                viewModel.handleAction(CashbackOverviewAction.MenuDismissed)
                navigate(CashbackOverviewDestinations.toSettings())
            }
            is CashbackMenuAction.OpenLink -> {
                // urlResId is a string resource id, resolved to the URL here.
                val url = getString(action.urlResId)
                navigator.redirectToExternalBrowser(url = url)
            }
            is CashbackMenuAction.PreviewPdf -> {
                viewModel.handleAction(CashbackOverviewAction.MenuDismissed)
                val url = getString(action.urlResId)
                // The resolved string is passed with PDF_FILE_URL as its source type to the PDF
                // preview destination.
                navigate(
                    CashbackOverviewDestinations.toPdfPreview(
                        PdfDownloadSource.PDF_FILE_URL,
                        url,
                    ),
                )
            }
        }
    }
}

/*
 * Hosts the affiliate offer Compose screen in a fragment, feeding it the view model's UI state and
 * reacting to one-off offer events. Two flags that survive recreation link the screen and the
 * events. Selecting a code calls visitLink and raises isCashbackAreaError, and the visit events
 * that follow lower it again. fromIgnore mirrors the bottom sheet's visibility and is cleared when
 * a visit fails.
 */
package com.solvevia.banking.products.cashback.affiliate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.affiliate.ui.AffiliateOfferScreen
import app.affiliate.ui.AffiliateOfferViewModel
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.screen.composeIntoFragment
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import strings.CodeConstants
import offers.OfferEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AffiliateOfferFragment : BaseNavigationFragment() {

    /**
     * The view model is created lazily on first access, with the id of the scope returned by
     * getOrCreateScope for "USER_SESSION" as its Koin parameter.
     */
    val viewModel: AffiliateOfferViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // rememberSaveable keeps both flags through configuration changes; fromIgnore is the
            // value passed as showBottomSheet and also what the sheet's visibility callback writes
            // back.
            var fromIgnore by rememberSaveable { mutableStateOf(false) }
            var isCashbackAreaError by rememberSaveable { mutableStateOf(false) }
            // Events that match none of the listed cases fall into else and are dropped.
            ObserveAsEvents(viewModel.cashbacks) {
                when (it) {
                    is OfferEvent.CouponActivationError -> {
                        showMessage(getString(CodeConstants.COUPON_ACTIVATION_ERROR), AppSnackbar.Style.ERROR)
                    }

                    is OfferEvent.VisitLink -> {
                        // Success, error and cancellation each clear isCashbackAreaError, so the
                        // flag is true only between a code selection and the next visit event.
                        isCashbackAreaError = false
                        val url = it.shopUrl
                        navigator.redirectToExternalBrowser(url = url)
                    }

                    OfferEvent.VisitLinkError -> {
                        // A failed visit also closes the bottom sheet before the error snackbar is
                        // shown.
                        fromIgnore = false
                        isCashbackAreaError = false
                        showMessage(getString(CodeConstants.VISIT_LINK_ERROR), AppSnackbar.Style.ERROR)
                    }

                    OfferEvent.VisitLinkCancellation -> {
                        isCashbackAreaError = false
                    }
                    else -> {}
                }
            }

            // Collection runs only while the lifecycle is at least started, and each new state
            // recomposes the screen.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Selecting a code starts the visit and then raises isCashbackAreaError, which reaches
            // the screen as ignoreText.
            AffiliateOfferScreen(
                uiState = uiState,
                showBottomSheet = fromIgnore,
                onBottomSheetVisibilityChanged = { fromIgnore = it },
                onCodeSelected = {
                    viewModel.visitLink(it)
                    isCashbackAreaError = true
                },
                ignoreText = isCashbackAreaError,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
    }
}

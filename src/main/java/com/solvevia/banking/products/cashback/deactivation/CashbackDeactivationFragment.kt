/*
 * Hosts the cashback deactivation Compose screen, passing it the view model's state and routing
 * its unregister and back actions. Events from cashbackState drive feedback: an unregister error
 * shows an error snackbar, success shows a confirmation and then navigates with the deactivation
 * action, and other events are ignored.
 */
package com.solvevia.banking.products.cashback.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import offers.OfferEvent
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import strings.CodeConstants
import cashback.deactivation.CashbackDeactivationViewModel
import cashback.deactivation.CashbackDeactivationScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CashbackDeactivationFragment : BaseNavigationFragment() {

    /**
     * The view model is keyed by the id of the "USER_SESSION" scope, passed as its Koin parameter.
     */
    val viewModel: CashbackDeactivationViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeIntoFragment {
            ObserveAsEvents(viewModel.cashbackState) {
                when (it) {
                    OfferEvent.UnregisterError -> showMessage(getString(CodeConstants.UNREGISTER_ERROR), AppSnackbar.Style.ERROR)
                    OfferEvent.Unregistered -> {
                        showMessage(getString(CodeConstants.UNREGISTERED), AppSnackbar.Style.SUCCESS)
                        // Navigation comes after the success message and uses the directions built
                        // by CashbackDeactivationRoute.
                        findNavController().navigateToDirections(CashbackDeactivationRoute.route())
                    }
                    else -> {}
                }
            }

            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // The screen's back callback passes its loading flag to onLoadingChanged, so back
            // presses while loading do nothing.
            CashbackDeactivationScreen(
                onUnregister = { viewModel.unregisterCashback() },
                onBack = { onLoadingChanged(it) },
                state = uiState
            )
        }

    /**
     * The screen calls this when the user goes back, with the loading flag. It acts only when not loading and
     * popping the back stack finds nothing to pop; back is then passed on to the activity.
     */
    fun onLoadingChanged(isLoading: Boolean) {
        // Because && short-circuits, popBackStack is not even called while loading, so the back
        // stack stays untouched.
        if (isLoading.not() && findNavController().popBackStack().not()) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

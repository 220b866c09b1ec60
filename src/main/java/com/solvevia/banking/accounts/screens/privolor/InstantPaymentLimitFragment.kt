/*
 * Hosts a Compose screen for changing an account's instant payment limit and turns the view
 * model's one-off effects into snackbars and back navigation. The view model is built from the
 * session scope id and the navigation arguments. The screen's state is collected from the view
 * model, and user intents go back through onAction. Effects are observed once views are ready. A
 * successful change hands the new limit to the previous back stack entry before the fragment
 * leaves.
 */
package com.solvevia.banking.accounts.screens.privolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observe
import app.di4.getOrCreateScope
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import com.solvevia.banking.accounts.domain.model.InstantPaymentLimitResultDTO
import com.solvevia.banking.accounts.screens.privolor.model.InstantPaymentLimitChangeError
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import privolor.InstantPaymentLimitFragmentArgs
import privolor.InstantPaymentLimitViewModel
import lanridex.InstantPaymentLimitEffect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.solvevia.banking.R
import privolor.view.InstantPaymentLimitScreen
import ui2.StellaCompatibilityTheme

class InstantPaymentLimitFragment : BaseNavigationFragment() {

    private val navArgs: InstantPaymentLimitFragmentArgs by navArgs()

    /**
     * The user-session scope id is passed together with the account, the current instant payment
     * limit and the transfer limit from the navigation arguments, in this order.
     */
    internal val viewModel: InstantPaymentLimitViewModel by viewModel {
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            navArgs.account,
            navArgs.instantPaymentLimit,
            navArgs.transferLimit
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeToolbarFragmentView(
            context = requireContext(),
            title = getString(R.string.accounts_instant_payment_screen_title),
            onBack = ::onToolbarNavigateBack,
        ) { contentPadding: PaddingValues, lazyListState: LazyListState ->
            val state by viewModel.state.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                InstantPaymentLimitScreen(
                    contentPadding = contentPadding,
                    lazyListState = lazyListState,
                    viewState = state,
                    onIntent = viewModel::onAction,
                )
            }
        }

    /**
     * Every effect except Success ends by calling the base back navigation directly, which skips
     * the handleBack check in this class's override.
     */
    private fun handleEvent(event: InstantPaymentLimitEffect) {
        when (event) {
            is InstantPaymentLimitEffect.Success -> {
                showSuccess(getString(R.string.accounts_instant_payment_limit_updated_snackbar_message))
                returnInstantPaymentLimit(event.limit)
            }
            is InstantPaymentLimitEffect.NavigateBack -> super.onToolbarNavigateBack()
            is InstantPaymentLimitEffect.Error -> {
                // Handle errors
                if (event.error == InstantPaymentLimitChangeError.InstantPaymentLimitChangeNotConfirmed) {
                    // A change that was not confirmed shows an information snackbar instead of an
                    // error. Both branches still leave the screen.
                    showMessage(
                        getString(R.string.app_info_snackbar_message),
                        AppSnackbar.Style.INFORMATION
                    )
                } else
                    showError(event.error)
                super.onToolbarNavigateBack()
            }
        }
    }

    private fun returnInstantPaymentLimit(instantPaymentLimit: InstantPaymentLimit) {
        // The limit is wrapped in a result DTO and written under the key "instant_payment_limit"
        // in the previous entry's SavedStateHandle. If there is no previous entry, the safe calls
        // skip the write, but the fragment still navigates back.
        val instantPaymentLimitResult = InstantPaymentLimitResultDTO(instantPaymentLimit)
        findNavController()
            .previousBackStackEntry
                ?.savedStateHandle
                ?.set("instant_payment_limit", instantPaymentLimitResult)
            super.onToolbarNavigateBack()
    }

    override fun onPostViewsReady() {
        // Effects are subscribed here, after the views exist, so snackbars and navigation have a
        // view to act on.
        observe(viewModel.events, ::handleEvent)
    }

    /**
     * Returns true when the view model's handleBack returns false, which is the case where the
     * view model keeps the screen open.
     */
    override fun isBackHandled() = !viewModel.handleBack()

    override fun onToolbarNavigateBack() {
        // Toolbar back leaves the screen only when the view model's handleBack returns true;
        // otherwise the fragment stays.
        if (viewModel.handleBack()) {
            super.onToolbarNavigateBack()
        }
    }

    companion object
}

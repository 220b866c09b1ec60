/*
 * Renders an affiliate offer page in Compose under a titled toolbar and reacts to one-off events
 * from AffiliateOfferViewModel. The view model's uiState is collected with lifecycle awareness and
 * handed to OfferContent along with two saveable flags, isFinished and isLoading. OfferContent and
 * the event handler share these flags. Navigate, ShowError and Dismiss clear isLoading,
 * ShowMessage and ShowError show snackbars, and Navigate routes through the router.
 */
package com.solvevia.banking.products.cashback.affiliate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import composeview.ComposeViewFactory
import events.OfferEvent
import fragments.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import scaffold.PageScaffold
import scopes.scopeFor

class AffiliateOfferFragment : BaseFragment() {

    // The view model receives the id of the user session scope
    val viewModel: AffiliateOfferViewModel by viewModel(
        parameters = { parametersOf(scopeFor("USER_SESSION").id()) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeViewFactory.createWithToolbar(
        context = requireContext(),
        title = getString(R.string.banking_cta_offers_title_1),
        onNavigateBackToolbar = ::onToolbarNavigateBack,
    ) { paddingValues, _ ->
        val offer by viewModel.uiState.collectAsStateWithLifecycle()
        val offersState = offer
        // rememberSaveable keeps both flags across configuration changes and state restoration, so
        // they persist until an event resets them.
        val isFinished = rememberSaveable { mutableStateOf(false) }
        val isLoading = rememberSaveable { mutableStateOf(false) }

        ObserveAsEvents(flow = viewModel.events) { event ->
            when (event) {
                is OfferEvent.ShowMessage ->
                    showSnackbar(getString(R.string.offer_banking_base_something_went_wrong_error_message))
                is OfferEvent.Navigate -> {
                    isLoading.value = false
                    requireRouter().navigate(requireNavigationTarget(), event.destination)
                }
                // Unlike the other branches, this one also clears isFinished, so both flags return
                // to false before the error snackbar appears.
                OfferEvent.ShowError -> {
                    isLoading.value = false
                    isFinished.value = false
                    showSnackbar(
                        getString(
                            R.string.settings_security_notification_activation_error_dialog_headline_5
                        )
                    )
                }
                // Dismiss only clears isLoading. It shows nothing and leaves isFinished unchanged.
                OfferEvent.Dismiss -> isLoading.value = false
            }
        }

        // OfferContent receives the same MutableState objects, so it can set isLoading and
        // isFinished, which the event handler above later resets.
        PageScaffold { OfferContent(offersState, paddingValues, isFinished, this@AffiliateOfferFragment, isLoading) }
    }

}

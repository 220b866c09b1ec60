/*
 * Hosts a Compose country-control screen for one card. The view model's state is rendered by
 * CountryControlScreen, and user actions come back through onAction. There, each toggle is first
 * reported to the injected CardTracker and then forwarded to the view model. Save outcomes arrive
 * on the view model's events stream and are shown as an info message or an error.
 */
package com.solvevia.banking.creditcards.screens.valralia

import resources.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.confirmation.CountryControlFragmentArgs
import app.country.control.CountryControlCountryItem
import app.country.control.CountryControlItem
import app.country.control.CountryControlOnlyGermanyItem
import app.screen.composeIntoFragment
import card.tracking.CardTracker
import app.actions.ChargebackAction as CountryControlAction
import valralia.view.CountryControlScreen
import switchview.SwitchStyle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountryControlFragment : BaseNavigationFragment() {

    private val args: CountryControlFragmentArgs by navArgs()
    /**
     * The card id and card name from the navigation arguments are passed to the view model as
     * construction parameters, in that order.
     */
    val viewModel by viewModel<CountryControlViewModel> {
        parametersOf(
            args.valraLiaDTO.cardId,
            args.valraLiaDTO.cardName
        )
    }
    private val presenter by inject<CardTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeIntoFragment {
            // Recomposes CountryControlScreen with each new view state, collected only while the
            // lifecycle is active.
            val viewState by viewModel.viewState.collectAsStateWithLifecycle()
            CountryControlScreen(
                viewState = viewState,
                onAction = ::onAction,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }
    }

    override fun onPostViewsReady() {
        // Events are observed once views are ready, and each event is routed to handleEffect.
        observeNonNull(viewModel.events, ::handleEffect)
    }

    private fun onAction(action: CountryControlAction) {
        when (action) {
            is CountryControlAction.ToggleCountrySwitch -> handleData(action.item)
            CountryControlAction.OnResetClick -> viewModel.discardChanges()
            is CountryControlAction.ToggleContinentSwitch -> {
                // Tracking runs before the view model update and reports the switch state carried
                // by the action. ON and MIXED both count as enabled, and any other state reports
                // disabled.
                presenter.trackContinentControl(
                    continent = action.item.continent,
                    enabled = action.item.switchState in listOf(SwitchStyle.ON, SwitchStyle.MIXED)
                )
                viewModel.onContinentClicked(action.item)
            }

            is CountryControlAction.ToggleContinentExpand -> viewModel.onContinentToggled(action.item)
            // The fragment's Resources are handed to the view model along with the save request.
            CountryControlAction.OnApplyClick -> viewModel.onSaveClicked(resources)
        }
    }

    private fun handleData(data: CountryControlItem) {
        // Items of any other CountryControlItem type are ignored: they are neither tracked nor
        // forwarded.
        when (data) {
            is CountryControlOnlyGermanyItem -> {
                presenter.trackGermanyOnlyControl(data.isChecked)
                viewModel.onGermanyToggled(data)
            }

            is CountryControlCountryItem -> {
                presenter.trackCountryCheck(country = data.country, enabled = data.isChecked)
                viewModel.onCountryToggled(data)
            }

            else -> Unit
        }
    }

    private fun handleEffect(state: CountryControlState) {
        when (state) {
            is CountryControlState.Success -> showMessage()
            is CountryControlState.Error -> showError(state.cause)
        }
    }

    private fun showMessage() {
        // A successful save shows the change_transaction_limit_hint string as an info message.
        showInfo(resources.getString(StringRes.change_transaction_limit_hint))
    }
}

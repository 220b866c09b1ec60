/*
 * Shows one account's order book as Compose content inside a toolbar fragment, and turns taps and
 * view model events into navigation or error display. The view model's state is collected into the
 * screen, and each click callback leads back to a private method that navigates with the account
 * id from the navigation arguments. View model events are observed only from onPostViewsReady, and
 * load errors among them are passed to showError.
 */
package com.solvevia.banking.broker.presentation.orderbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.screen.composeToolbarFragmentView
import app.orderbook.OrderBookFragmentArgs
import app.orderbook.OrderBookViewModel
import app.orderbook.items.BannerAction
import app.orderbook.items.LoadOutcome
import app.orderbook2.orderBookScreen
import app.resource.R
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.model.CommunicationBannerListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.StellaCompatibilityTheme

class OrderBookFragment : BaseNavigationFragment() {

    /**
     * Despite its name, this holds the navigation arguments, not a view model; every navigation
     * below passes its accountId so the next screen stays on the same account.
     */
    private val fragmentViewModel: OrderBookFragmentArgs by navArgs()

    // The view model is created per account taken from the navigation arguments.
    val orderBookViewModel: OrderBookViewModel by viewModel { parametersOf(fragmentViewModel.accountId) }

    private fun showInvestmentPlan(aip: AutomaticInvestmentPlan) {
        navigateWithDirection(OrderBookDirections.toAipDetails(fragmentViewModel.accountId, aip))
    }

    private fun showClose() {
        navigateWithDirection(OrderBookDirections.toInvestmentPlans(fragmentViewModel.accountId, false))
    }

    private fun showOrderBookEntry(orderBookEntry: OrderBookEntry) {
        navigateWithDirection(OrderBookDirections.toOrderBookDetails(fragmentViewModel.accountId, orderBookEntry))
    }

    private fun showDefault() {
        navigateTo(OrderBookDirections.toVeltaLia(fragmentViewModel.accountId))
    }

    /**
     * Banner actions from the screen: Search opens the default destination and BannerOpen shows
     * the tapped banner's message.
     */
    private fun handleViewAction(action: BannerAction) {
        when (action) {
            is BannerAction.Search -> showDefault()
            is BannerAction.BannerOpen -> showBannerMessage(action.item)
        }
    }

    /**
     * Only MODAL messages are handled: a MODAL item with a null modal does nothing, and any other
     * type throws IllegalStateException through error().
     */
    private fun showBannerMessage(item: CommunicationBannerListItem) {
        when (item.messageType) {
            MessageActionType.MODAL -> {
                val modal = item.modal
                if (modal != null) {
                    navigateTo(OrderBookDirections.toDorroBexContentDialog(fragmentViewModel.accountId, modal))
                }
            }
            else -> error("Message type ${item.messageType.name} not supported here")
        }
    }

    /**
     * Events are observed through observeNonNull, so they reach handleEffect only when they are
     * not null.
     */
    override fun onPostViewsReady() {
        observeNonNull(orderBookViewModel.events, ::handleEffect)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeToolbarFragmentView(
            requireContext(),
            getString(R.string.order_book_title),
            onBackClick = { navigateBack() },
        ) { innerPadding, listState ->
            val state = orderBookViewModel.state.collectAsStateWithLifecycle().value
            // The state is collected with the lifecycle, so collection runs only while the
            // fragment is at least STARTED, and each new state recomposes the screen.
            StellaCompatibilityTheme {
                orderBookScreen(
                    paddingValues = innerPadding,
                    listState = listState,
                    state = state,
                    onOrderBookItemClick = { showOrderBookEntry(it.orderBookEntry) },
                    onAipItemClick = { showInvestmentPlan(it.aip) },
                    onAction = ::handleViewAction,
                    onShowAllAipClick = { showClose() },
                )
            }
        }
    }

    /**
     * Only Error outcomes are acted on here, and their cause is passed to showError.
     */
    private fun handleEffect(effect: LoadOutcome) {
        when (effect) {
            is LoadOutcome.Error -> showError(effect.cause)
        }
    }
}

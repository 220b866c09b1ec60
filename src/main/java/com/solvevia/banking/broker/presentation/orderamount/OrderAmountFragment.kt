/*
 * Shows the order amount screen in Compose and turns view model effects into navigation. The view
 * model is built from the order data in the navigation arguments. The fragment renders the view
 * model's state flow and forwards UI actions back to it. Results from the order options and
 * validity screens are registered before the screen is composed, so they flow back into the same
 * view model. Effects observed once views are ready map each action to a navigation target or an
 * error display.
 */
package com.solvevia.banking.broker.presentation.orderamount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.broker.format.AmountFormatter
import app.event.UiEvent
import app.order.amount.OrderAmountFragmentArgs
import app.resource.IdRes
import app.screen.composeIntoFragment
import app.text3.resolveString
import com.solvevia.banking.broker.data.model.OrderCreationData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import orderamount.view.OrderAmountScreen

class OrderAmountFragment : BaseNavigationFragment() {
    private val args by navArgs<OrderAmountFragmentArgs>()
    private val amountFormatter by inject<AmountFormatter>()
    /**
     * Koin passes args.orderData into the view model as its creation parameter; the view model is
     * created lazily on first access.
     */
    internal val viewModel: OrderAmountViewModel by viewModel { parametersOf(args.orderData) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on each view creation, before the screen is composed, so results delivered on
        // return to this fragment reach the view model.
        registerNavigationResults()
        return composeIntoFragment {
            // Title and subtitle read args rather than the state flow, so they keep the initial
            // order's values even after updateOrderData replaces the data.
            OrderAmountScreen(
                state = viewModel.stateFlow.collectAsStateWithLifecycle().value,
                placeholder = viewModel.positionAmount,
                withSupportingText = viewModel.isQuoteBased,
                onActionHandler = { viewModel.onAction(it) },
                onToolbarNavigateBack = ::onToolbarNavigateBack,
                title = args.orderData.listings.instrument.name.short,
                subtitle = args.orderData.getQuoteFormatted(amountFormatter)
                    .resolveString(resources),
                onOptionsClick = { viewModel.onAction(UiEvent.OrderOptionsClick) }
            )
        }
    }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.events) { handleEffect(it) }
    }

    private fun handleEffect(effect: OrderAmountAction) {
        // PennyStockInfo ignores its payload and goes to the default destination; the other
        // navigation branches pass effect.orderData on.
        when (effect) {
            is OrderAmountAction.OrderOptions -> navigate(
                OrderAmountNavigation.toOrderOptions(orderData = effect.orderData)
            )

            is OrderAmountAction.LimitTypeSelection -> navigate(
                OrderAmountNavigation.toLimitTypeSelection(orderData = effect.orderData)
            )

            is OrderAmountAction.PennyStockInfo -> navigate(
                OrderAmountNavigation.toDefaultDestination()
            )

            is OrderAmountAction.Error -> showError(effect.cause)
            is OrderAmountAction.ContinueToExperienceScreen -> navigate(
                OrderAmountNavigation.toMissingExperience(orderData = effect.orderData)
            )

            is OrderAmountAction.ContinueToSummaryScreen -> navigate(
                OrderAmountNavigation.toOrderOverview(orderData = effect.orderData)
            )
        }
    }

    // Results handed back by the order options and validity screens.
    private fun registerNavigationResults() {
        // Edited order data returned from the options screen is handed to the view model.
        observeNavigationResult<OrderCreationData>(IdRes.resIdLowerZ, "order_options") {
            viewModel.updateOrderData(it)
        }
        // The Boolean payload is ignored; any result under this key triggers onConfirm.
        observeNavigationResult<Boolean>(IdRes.resIdLowerZ, "order_overview_validity") {
            viewModel.onConfirm()
        }
    }
}

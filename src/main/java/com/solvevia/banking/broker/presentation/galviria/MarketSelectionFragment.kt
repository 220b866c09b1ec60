/*
 * Shows a toolbar-wrapped Compose list of markets, backed by a PlaceOrderViewModel that is built
 * from the order data passed as a navigation argument. Item clicks and the continue button go
 * straight to the view model. Its event flow is observed once the views are ready, and each
 * emitted OrderCreationState either moves on to the next screen or shows an error.
 */
package com.solvevia.banking.broker.presentation.galviria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.galviria.MarketSelectionFragmentArgs
import app.galviria.MarketSelectionView
import app.galviria.PlaceOrderViewModel
import trading.order.OrderCreationState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.screen.composeToolbarFragmentView
import app.banking.support.observeNonNull

internal class MarketSelectionFragment : BaseNavigationFragment() {

    private val args by navArgs<MarketSelectionFragmentArgs>()

    /**
     * The order data goes in as a Koin parameter, so the view model can only be created after the
     * navigation arguments exist.
     */
    val viewModel by viewModel<PlaceOrderViewModel> { parametersOf(args.orderData) }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.eventFlow) {
            it.handleEffect()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(ResourceIds.marketSelectionTitle),
        navigationIcon = DrawableRes.toolbarNavigationIcon,
        onNavigateBack = ::onToolbarNavigateBack
    ) { paddingValues, listState ->
        MarketSelectionView(
            paddingValues = paddingValues,
            listItems = viewModel.items,
            listState = listState,
            continueButtonState = viewModel.state,
            onItemClick = { viewModel.selectItem(it) },
            onContinueClick = { viewModel.placeOrder() }
        )
    }

    /**
     * Continue and Error are the only two outcomes handled, so a new OrderCreationState subtype
     * must be added here too.
     */
    private fun OrderCreationState.handleEffect() {
        when (this) {
            is OrderCreationState.Continue -> {
                val direction = MarketSelectionNavigation.create(orderData)
                navigateTo(direction)
            }
            is OrderCreationState.Error -> showError(cause)
        }
    }
}

/*
 * Builds a Compose screen of position sorting, ordering and grouping options and leaves the screen
 * when its view model asks. onCreateView draws the list from viewModel.items and sends each click
 * to a view model method. onPostViewsReady listens to viewModel.events and runs the same back
 * navigation as the toolbar's back button.
 */
package com.solvevia.banking.broker.presentation.brimedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.brimedex.PositionsFilterViewModel
import app.obdatec.PositionsFilterView
import app.resource.ResourceIds
import app.screen.composeToolbarFragmentView
import org.koin.androidx.viewmodel.ext.android.viewModel
import brimedex.PositionsFilterAction
import ui2.StellaCompatibilityTheme

internal class PositionsFilterFragment : BaseNavigationFragment() {

    /**
     * Koin supplies this view model lazily through the viewModel() delegate.
     */
    val viewModel: PositionsFilterViewModel by viewModel()

    override fun onPostViewsReady() {
        // The Close effect is the only case handled here.
        observeNonNull(viewModel.events) { effect ->
            when (effect) {
                PositionsFilterAction.Close -> onToolbarNavigateBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The padding and list state from the toolbar wrapper go to the list, so its content lines
        // up with the toolbar.
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(ResourceIds.positions_filter_title),
            onBackClick = this::onToolbarNavigateBack
        ) { paddingValues, listState ->
            StellaCompatibilityTheme {
                // Each of the three item kinds has its own view model method, and Apply calls
                // applyFilter.
                PositionsFilterView(
                    paddingValues = paddingValues,
                    listItems = viewModel.items,
                    listState = listState,
                    onSortingItemClick = { item -> viewModel.onSortSelected(item) },
                    onOrderingItemClick = { item -> viewModel.onModeSelected(item) },
                    onGroupingItemClick = { item -> viewModel.onToggleClicked(item) },
                    onApplyClick = { viewModel.applyFilter() }
                )
            }
        }
    }
}

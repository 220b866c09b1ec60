/*
 * Shows the analytics view of one account's portfolio in a Compose screen with a toolbar and back
 * navigation. The account ID from the navigation arguments keys the view model, and the view
 * model's state flow drives PortfolioContent. Each user event from that content comes back through
 * onAction. There it either navigates onward with the same account ID or tells the view model
 * which donut slice is selected.
 */
package com.solvevia.banking.broker.presentation.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.broker.R
import dorberio.PortfolioEvent as PortfolioAnalyticsViewAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.portfolio.PortfolioAnalyticsFragmentArgs
import app.portfolio.PortfolioViewModel
import app.screen.composeToolbarFragmentView
import ui2.StellaCompatibilityTheme

class PortfolioAnalyticsFragment : BaseNavigationFragment() {

    private val args: PortfolioAnalyticsFragmentArgs by navArgs()
    /**
     * The Koin lambda reads args lazily, so the fragment's arguments must hold an accountId before
     * viewModel is first touched.
     */
    val viewModel: PortfolioViewModel by viewModel { parametersOf(args.accountId) }

    private var shouldReload: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeToolbarFragmentView(
        requireContext(),
        title = getString(R.string.portfolio_analytics_title),
        onNavigationClick = { navigateBack() },
        content = { paddingValues, lazyListState ->
            val state by viewModel.stateObservable.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                // collectAsStateWithLifecycle stops collecting while the view is below STARTED,
                // and each new state recomposes this content.
                PortfolioContent(
                    paddingValues = paddingValues,
                    listState = lazyListState,
                    onAction = ::onAction,
                    state = state,
                )
            }
        },
    )

    private fun onAction(action: PortfolioAnalyticsViewAction) {
        // Add and search both lead to the same instrument search, and events not matched here are
        // ignored.
        when (action) {
            is PortfolioAnalyticsViewAction.OnAssetClassClick -> navigate(
                AnalyticsDirections.positionsAnalytics(action.assetClass, args.accountId),
            )
            is PortfolioAnalyticsViewAction.OnAddClick, is PortfolioAnalyticsViewAction.OnSearchClick -> navigate(
                AnalyticsDirections.instrumentSearch(args.accountId),
            )
            is PortfolioAnalyticsViewAction.OnDonutPieceSelected -> viewModel.selectIndex(action.index)
            else -> {}
        }
    }
}

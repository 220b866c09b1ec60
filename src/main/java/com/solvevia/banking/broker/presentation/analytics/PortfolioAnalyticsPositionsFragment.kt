/*
 * Lists the positions of a single asset class within one account's portfolio, reached from the
 * analytics screen by tapping an asset class. Both the asset class and the account ID come from
 * the navigation arguments. Together they key the view model, and the asset class also supplies
 * part of the toolbar title. State from the view model feeds PortfolioPositionsContent, and its
 * events return through onAction.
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
import app.broker.mapping.getAssetClassTitleRes
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.portfolio.AssetClassViewModel
import app.portfolio.PortfolioAnalyticsPositionsFragmentArgs
import app.screen.composeToolbarFragmentView
import ui2.StellaCompatibilityTheme

class PortfolioAnalyticsPositionsFragment : BaseNavigationFragment() {

    private val args: PortfolioAnalyticsPositionsFragmentArgs by navArgs()
    /**
     * Koin hands the parameters over in this order: asset class first, then account ID.
     */
    val viewModel: AssetClassViewModel by viewModel { parametersOf(args.assetClass, args.accountId) }

    private var shouldReload: Boolean = false

    /**
     * The title joins the general analytics title and the asset class name with a single space.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeToolbarFragmentView(
        requireContext(),
        title = getString(R.string.portfolio_analytics_title) + " " + getString(args.assetClass.getAssetClassTitleRes()),
        onNavigationClick = { navigateBack() },
        content = { paddingValues, lazyListState ->
            val state by viewModel.stateObservable.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                PortfolioPositionsContent(
                    paddingValues = paddingValues,
                    listState = lazyListState,
                    onAction = ::onAction,
                    state = state,
                )
            }
        },
    )

    private fun onAction(action: PortfolioAnalyticsViewAction) {
        // Instrument clicks open details for the same account with a fixed true flag. Donut
        // selection stays on this screen, and all other events are dropped.
        when (action) {
            is PortfolioAnalyticsViewAction.OnInstrumentClick -> navigate(
                InstrumentDetailsDirections.instrumentDetails(args.accountId, action.instrument, true),
            )
            is PortfolioAnalyticsViewAction.OnDonutPieceSelected -> viewModel.selectIndex(action.index)
            else -> {}
        }
    }
}

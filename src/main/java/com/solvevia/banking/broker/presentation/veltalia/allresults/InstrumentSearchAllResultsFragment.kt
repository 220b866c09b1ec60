/*
 * Lists all results of an instrument search on a Compose screen with a toolbar. The navigation
 * arguments carry two things: the search request, which seeds both the Koin-built view model and
 * the title, and an account id used when an instrument is opened. The view model's current state
 * drives the result list. Its error effects are shown once views are ready, and tapping a result
 * navigates to that instrument's details.
 */
package com.solvevia.banking.broker.presentation.veltalia.allresults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.veltalia.resultitem.InstrumentSearchEffect
import app.veltalia.resultitem.SearchResultItemModel
import app.veltalia.resultitem.instrumentSearchResultView
import app.resource.ResourceIds
import com.solvevia.banking.broker.presentation.veltalia.search.InstrumentSearchDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeToolbarFragmentView
import ui2.Theme
import app.banking.support.observeNonNull
import broker.viewdata.toPortfolioInstrument
import veltalia.InstrumentSearchAllResultsFragmentArgs
import veltalia.InstrumentSearchViewModel

class InstrumentSearchAllResultsFragment : BaseNavigationFragment() {

    /**
     * Despite its name, this holds the navigation arguments, not a view model.
     */
    private val resultsViewModel by navArgs<InstrumentSearchAllResultsFragmentArgs>()

    /**
     * The view model receives the search request as its construction parameter.
     */
    val viewModel: InstrumentSearchViewModel by viewModel { parametersOf(resultsViewModel.searchRequestDTO) }

    /**
     * Fills the format with the asset-classes title and the quoted query; for example, a query of
     * abc is passed as "abc".
     */
    private val title
        get() = getString(ResourceIds.allResultsTitle, resultsViewModel.searchRequestDTO.assetClassesTitle, "\"" + resultsViewModel.searchRequestDTO.query + "\"")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = title,
        onBackClicked = { navigateBack() }
    ) { paddingValues, listState ->
        val state = viewModel.currentState
        val contentPadding = PaddingValues(
            top = Theme.dimensions.listPaddingTop,
            bottom = Theme.dimensions.listPaddingBottom
        )

        // Only result taps are handled; the other two callbacks do nothing.
        instrumentSearchResultView(
            paddingValues,
            contentPadding,
            listState,
            state,
            { openInstrument(it) },
            {},
            {}
        )
    }

    override fun onPostViewsReady() {
        // Effects other than ShowError are ignored.
        observeNonNull(viewModel.events) { effect ->
            when (effect) {
                is InstrumentSearchEffect.ShowError -> showError(effect.cause)
                else -> {}
            }
        }
    }

    private fun openInstrument(searchResultItemModel: SearchResultItemModel) {
        navigate(
            InstrumentSearchDirections.toInstrumentDetails(
                resultsViewModel.accountId,
                searchResultItemModel.instrument.toPortfolioInstrument(),
                false
            )
        )
    }
}

/*
 * Shows an instrument search screen whose toolbar holds a text field and whose body lists results
 * from InstrumentSearchViewModel. Typed text goes into the view model through resetQuery, and the
 * keyboard's search action submits the current query; the view model's state then drives the
 * result list. Clicking a result item, a derivative item or a group's show-all link leaves the
 * screen through navigation, and every route carries the accountId from the navigation arguments.
 * One-off effects from the view model's uiEvents are observed once views are ready, and either
 * open an instrument or show an error.
 */
package com.solvevia.banking.broker.presentation.veltalia.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.broker.presentation.veltalia.InstrumentSearchRequestDTO
import app.instrument.search.InstrumentSearchFragmentArgs
import app.instrument.search.InstrumentSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import app.veltalia.resultitem.InstrumentSearchEffect
import app.veltalia.resultitem.instrumentSearchResultView
import app.veltalia.resultitem.SearchResultDerivativeItemModel
import app.veltalia.resultitem.SearchResultGroupModel
import app.screen.composeFragmentView
import searchfield.SearchField
import app.banking.support.observeNonNull
import app.theme.Theme
import ui2.StellaCompatibilityTheme
import broker.viewdata.toPortfolioInstrument

class InstrumentSearchFragment : BaseNavigationFragment() {

    /**
     * Supplies the accountId that each of the three navigation helpers forwards.
     */
    private val args by navArgs<InstrumentSearchFragmentArgs>()

    val searchViewModel by viewModel<InstrumentSearchViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both slots read from the same view model: the title reads getQuery and the content reads
        // getState, so the field and the list recompose from that shared state.
        return composeFragmentView(
            context = requireContext(),
            title = {
                val softwareKeyboardController = LocalSoftwareKeyboardController.current
                val focusManager = LocalFocusManager.current
                val focusRequester = remember { FocusRequester() }

                LaunchedEffect(key1 = Unit) {
                    // Keyed on Unit, this runs when the title first enters composition, so the
                    // field takes focus without a tap; it does not run again on later
                    // recompositions.
                    focusRequester.requestFocus()
                }

                StellaCompatibilityTheme {
                    // Each keystroke goes through resetQuery rather than submitQuery. The search
                    // key submits whatever getQuery returns, then hides the keyboard if a
                    // controller is present and clears focus.
                    SearchField(
                        modifier = Modifier
                            .testTag(tag = "VeltaLiaFragment_searchInput_field")
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        value = searchViewModel.getQuery(),
                        onValueChange = { searchViewModel.resetQuery(it) },
                        placeholder = stringResource(R.string.instrument_search_placeholder),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            searchViewModel.submitQuery(searchViewModel.getQuery())
                            softwareKeyboardController?.hide()
                            focusManager.clearFocus()
                        }),
                    )
                }
            },
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            content = { paddingValues, listState ->
                instrumentSearchResultView(
                    paddingValues = paddingValues,
                    contentPadding = PaddingValues(bottom = Theme.dimens.bottomSpacing),
                    listState = listState,
                    state = searchViewModel.getState(),
                    onItemClick = { navigateToInstrument(it.instrument) },
                    onDerivativeItemClick = { navigateToSearchResults(it) },
                    onShowAllClick = { navigateToGroupResults(it) }
                )
            }
        )
    }

    override fun onPostViewsReady() {
        // Only non-null effects reach this handler. NavigateToInstrument takes the same navigation
        // path as a direct item click.
        observeNonNull(searchViewModel.uiEvents) { effect ->
            when (effect) {
                is InstrumentSearchEffect.NavigateToInstrument -> navigateToInstrument(effect.instrument)
                is InstrumentSearchEffect.ShowError -> showError(effect.cause)
            }
        }
    }

    /**
     * Narrows the all-results screen to the single asset class and derivative category of the
     * tapped item. Its title is a string resource id, resolved to text here before it goes into
     * the request.
     */
    private fun navigateToSearchResults(searchResultItemModel: SearchResultDerivativeItemModel) {
        navigate(
            InstrumentSearchDirections.toVeltaLiaAllResults(
                accountId = args.accountId,
                searchRequestDTO = InstrumentSearchRequestDTO(
                    query = searchResultItemModel.query,
                    assetClasses = listOf(searchResultItemModel.assetClass),
                    derivativeCategory = searchResultItemModel.derivativeCategory,
                    assetClassesTitle = resources.getString(searchResultItemModel.title)
                )
            )
        )
    }

    /**
     * Unlike the derivative path, this passes every asset class of the group and no derivative
     * category. A null title becomes an empty string: a group with two asset classes and no title
     * opens all results for both under a blank heading.
     */
    private fun navigateToGroupResults(searchResultGroupItemModel: SearchResultGroupModel) {
        navigate(
            InstrumentSearchDirections.toVeltaLiaAllResults(
                accountId = args.accountId,
                searchRequestDTO = InstrumentSearchRequestDTO(
                    query = searchResultGroupItemModel.query,
                    assetClasses = searchResultGroupItemModel.assetClasses,
                    derivativeCategory = null,
                    assetClassesTitle = searchResultGroupItemModel.title?.let { resources.getString(it) } ?: ""
                )
            )
        )
    }

    /**
     * Converts the search result with toPortfolioInstrument before navigating and always passes
     * instrumentFromPosition as false.
     */
    private fun navigateToInstrument(instrument: SearchResultInstrument) {
        navigate(
            InstrumentSearchDirections.toInstrumentDetails(
                accountId = args.accountId,
                instrument = instrument.toPortfolioInstrument(),
                instrumentFromPosition = false
            )
        )
    }

}

/*
 * Builds the in-shop offer screen as a scaffold view titled from a string resource. Its content
 * collects the view model's uiState and redraws the app bar whenever a new state arrives.
 * Collection is tied to the fragment's lifecycle, so updates stop while it is not at least
 * started.
 */
package com.solvevia.banking.products.cashback.inshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cashback.R
import offer.InShopOfferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.SimpleScaffold
import com.solvevia.banking.base.ui.BaseFragment
import widgets.InShopOfferAppBar

class InShopOfferFragment : BaseFragment() {

    override val viewModel: InShopOfferViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The app bar is built from the latest collected InShopOfferState.
        return SimpleScaffold(requireContext(), getString(R.string.in_shop_offer_title)) { paddingValues, lazyState ->
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            InShopOfferAppBar(state.value)
        }
    }

}

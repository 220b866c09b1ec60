/*
 * Shows the total balance screen through Compose, rendering the ViewModel's state, sending item
 * toggles to the ViewModel and sending toolbar back presses to the fragment. ViewModel errors go
 * to showError once the base class reports the views ready. On back navigation the ViewModel's
 * current configuration is placed in the saved state of another back-stack entry.
 */
package com.solvevia.banking.accounts.screens.totalbalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.accounts.totalbalance.TotalBalanceScreen
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import navigation.NavigationIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import product.overview.ProductOverviewViewModel
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull

class TotalBalanceFragment : BaseNavigationFragment() {
    internal val viewModel: ProductOverviewViewModel by viewModel {
        // Koin creates the ViewModel lazily on first access and passes it the id of the
        // USER_SESSION scope as its parameter.
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.errors) { showError(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        val state by viewModel.state.collectAsStateWithLifecycle()
        TotalBalanceScreen(
            state,
            viewModel::toggleItem,
            ::onToolbarNavigateBack
        )
    }

    override fun navigateBack() {
        // The result is written before super.navigateBack() runs. Keep this order so the value is
        // in place before the base class acts.
        updateTotalBalance()
        super.navigateBack()
    }

    // Hands the current configuration back to the destination waiting for the result.
    private fun updateTotalBalance() {
        // getBackStackEntry throws if that destination is not on the back stack, so this needs the
        // result destination to still sit below this screen.
        findNavController().getBackStackEntry(NavigationIds.totalBalanceResultDestination)
            .savedStateHandle
            .set("update_total_balance", viewModel.currentConfiguration())
    }
}

/*
 * Fragment that renders a product's balance details as Compose content. Its view model is created
 * lazily through Koin, receiving a use case resolved from the "USER_SESSION" scope together with
 * the product id taken from the navigation arguments. The composable reads the view model's
 * balances and hands the screen a back handler that points to the base fragment's toolbar
 * navigation.
 */
package com.solvevia.banking.accounts.screens.accountbalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.accounts.balancedetails.BalanceDetailsFragmentArgs
import app.accounts.GetProductBalanceUseCase
import app.accounts.balancedetails.BalanceDetailsViewModel
import accountbalance.singletons.AccountBalanceDetailsScreen
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment

internal class AccountBalanceDetailsFragment : BaseNavigationFragment() {

    private val navArgs: BalanceDetailsFragmentArgs by navArgs()

    val viewModel: BalanceDetailsViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").get<GetProductBalanceUseCase>(), navArgs.productId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // The flow is collected only while the fragment's lifecycle is at least started, and
        // reading value makes the content recompose on each new balances emission.
        val balances = viewModel.balances.collectAsStateWithLifecycle().value
        AccountBalanceDetailsScreen(balances, ::onToolbarNavigateBack)
    }
}

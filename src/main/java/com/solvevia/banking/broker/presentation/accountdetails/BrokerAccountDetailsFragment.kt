/*
 * Shows a broker account's details on a Compose screen inside a toolbar fragment view. The view
 * model is built from the product id in the navigation arguments and the id of the USER_SESSION
 * scope. Its state flow is collected with lifecycle awareness. Actions from the content come back
 * through onAction, which either opens an external link in a custom tab or goes to the account
 * name screen.
 */
package com.solvevia.banking.broker.presentation.accountdetails

import accountdetails.AccountDetailsAction as BrokerAccountDetailsAction
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.tortarex.AccountDetailsViewModel
import app.tortarex.BrokerAccountDetailsFragmentArgs
import app.customtabs.CustomTabsLauncher
import app.di4.getOrCreateScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.screen.composeToolbarFragmentView
import app.text3.resolveString
import com.solvevia.banking.base.model.Product
import ui2.StellaCompatibilityTheme

internal class BrokerAccountDetailsFragment : BaseNavigationFragment() {

    /**
     * Both delegates are lazy, so this can read accountViewModel even though that property is
     * declared below it; the arguments are only read on first access.
     */
    val stateHolder by viewModel<AccountDetailsViewModel> {
        parametersOf(
            accountViewModel.productId,
            getOrCreateScope("USER_SESSION").id,
        )
    }

    private val accountViewModel by navArgs<BrokerAccountDetailsFragmentArgs>()

    private val tabsLauncher: CustomTabsLauncher by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            requireContext(),
            title = getString(ResourceIds.accountDetailsTitle),
            navigationIcon = DrawableRes.navigationIcon,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            content = { contentPadding, listState ->
                val state by stateHolder.state.collectAsStateWithLifecycle()
                StellaCompatibilityTheme {
                    // Passing onAction as a function reference sends every click back to the
                    // fragment, which handles navigation and links itself.
                    accountDetailsContent(contentPadding, listState, ::onAction, state)
                }
            },
        )
    }

    private fun onAction(action: BrokerAccountDetailsAction) {
        when (action) {
            is BrokerAccountDetailsAction.OpenExternalLink -> openLink(action.url.resolveString(resources))
            is BrokerAccountDetailsAction.ClickRename -> showAccountInfo(action.account)
        }
    }

    /**
     * The name is resolved to a plain string here because the destination takes text, not a
     * resource.
     */
    private fun showAccountInfo(account: Product) {
        navigate(
            direction = BrokerAccountNameDestination.create(
                accountId = account.id,
                name = account.name.resolveString(resources),
            )
        )
    }

    /**
     * requireContext throws when the fragment is not attached to a context.
     */
    private fun openLink(url: String) = tabsLauncher.launchUrl(requireContext(), Uri.parse(url))
}

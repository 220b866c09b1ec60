/*
 * Hosts the further-accounts Compose screen and feeds it state from a user-session-scoped
 * contracts view model. Screen actions either delete an owner, or store the chosen contract and
 * open the confirmation page. View-model side effects show errors or navigate to adding a
 * contract. A confirmation result then leads to deleting the selected owner.
 */
package com.solvevia.banking.profile.screens.zendebex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.di4.getOrCreateScope
import app.pridavo.UserContractsViewModel
import app.resources.ids.ViewIds
import app.screen.composeIntoFragment
import zendebex.FurtherAccountsScreen
import app.zendebex.MfaSideEffect
import app.zendebex.UserContractAction as FurtherAccountsViewAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FurtherAccountsFragment : BaseNavigationFragment() {

    // The view model is created with the user session scope as its parameter
    private val viewModel: UserContractsViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.events, ::handleUiEvent)
    }

    /**
     * ShowError displays the error it carries; every other side effect takes the add-contract
     * route.
     */
    private fun handleUiEvent(event: MfaSideEffect) = when (event) {
        is MfaSideEffect.ShowError -> showError(error = event.error)
        else -> navigate(ToConfirmAddAccountFragmentDirections.toAddContract())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        FurtherAccountsScreen(
            viewState = viewModel.state.collectAsStateWithLifecycle().value,
            onActionHandler = { action -> onAction(action) },
            onToolbarNavigateBack = { onToolbarNavigateBack() },
        )
    }

    private fun onAction(action: FurtherAccountsViewAction) {
        when (action) {
            is FurtherAccountsViewAction.RemoveUserContract -> viewModel.deleteOwner(userContract = action.userContract)
            is FurtherAccountsViewAction.AddUserContract -> {
                // The chosen contract goes to the view model before leaving, because the confirm
                // screen receives only the login names.
                viewModel.setUserContract(action.userContract)
                navigate(
                    ToConfirmAddAccountFragmentDirections.toConfirmAddAccount(
                        action.userContract.eligibleOwner.loginUserNames.joinToString("\n")
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener waits on the further-accounts destination for a Boolean result under
        // "confirm_add_contract".
        observeNavigationResult<Boolean>(ViewIds.furtherAccountsDestination, "confirm_add_contract") {
            onConfirmAddContract(it)
        }
    }

    private fun onConfirmAddContract(it: Boolean) {
        // This runs for each result received, whatever its Boolean value, because the parameter is
        // not read.
        viewModel.deleteSelectedOwner()
    }

    companion object
}

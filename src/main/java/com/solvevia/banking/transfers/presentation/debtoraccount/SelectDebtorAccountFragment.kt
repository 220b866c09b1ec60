/*
 * Shows a Compose list of accounts for picking the debtor account of a transfer and writes the
 * choice into the shared transfer model. The view model is built with the id of the transfer's
 * destination account. Item taps go to selectItem, and any other action copies the matching entry
 * from availableAccounts into selectedAccount. The fromTransferSummary argument then sets the
 * button text and decides whether to go back or go on to transfer details. Errors from the view
 * model's event stream are shown through showError.
 */
package com.solvevia.banking.transfers.presentation.debtoraccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.model.UiEvent
import debtoraccount.compose.SelectDebtorAccountScreen
import debtoraccount.zalritor.SelectDebtorAccountAction as SelectOwnAccountViewAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment
import zalritor.SelectDebtorAccountFragmentArgs
import app.banking.support.observeNonNull
import app.transfer.edit.TransferBaseFragment
import transfers.R
import app.transfers.debtoraccount.SelectDebtorAccountViewModel

class SelectDebtorAccountFragment : TransferBaseFragment() {

    override fun onPostViewsReady() {
        observeNonNull(selectViewModel.events) {
            showError((it as UiEvent.OnError).throwable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeIntoFragment {
        SelectDebtorAccountScreen(
            title = getString(R.string.transfers_bankaccount_select_title),
            buttonTextRes = titleRes(),
            viewState = selectViewModel.viewState.collectAsStateWithLifecycle().value,
            onActionHandler = ::onActionHandler,
            onToolbarNavigateBack = ::onToolbarNavigateBack
        )
    }

    /**
     * When fromTransferSummary is true the button reads as choosing an own account; otherwise it
     * reads as choosing the debtor.
     */
    private fun titleRes() = if (args.fromTransferSummary) R.string.transfers_select_own_account_title else R.string.transfers_select_debtor_title

    private val args: SelectDebtorAccountFragmentArgs by navArgs()

    /**
     * Koin creates this lazily on first access, passing the destination account id, so
     * transferModel must already hold a destination account by then.
     */
    internal val selectViewModel: SelectDebtorAccountViewModel by viewModel {
        parametersOf(transferViewModel.transferModel.toAccount().id)
    }

    private fun onActionHandler(action: SelectOwnAccountViewAction) {
        when (action) {
            is SelectOwnAccountViewAction.OnItemClicked -> selectViewModel.selectItem(action.item)
            else -> {
                with(transferViewModel.transferModel) {
                    // Assigning a copy rather than mutating keeps the new selection in the shared
                    // view model; first throws if no available account has the selected id.
                    transferViewModel.transferModel =
                        copy(
                            selectedAccount = availableAccounts.first { it.id == selectViewModel.selectedItem.id }
                        )
                }
                // Coming from the summary returns there; otherwise the flow continues forward to
                // transfer details.
                if (args.fromTransferSummary) {
                    onToolbarNavigateBack()
                } else {
                    navigateToTransferDetails()
                }
            }
        }
    }

    private fun navigateToTransferDetails() {
        navigateTo(SelectDebtorAccountFragmentDirections.actionSelectDebtorAccountFragmentToTransferDetailsFragment())
    }
}

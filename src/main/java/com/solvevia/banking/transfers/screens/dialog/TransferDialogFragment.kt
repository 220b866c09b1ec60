/*
 * Hosts the transfer flow inside a dialog with its own nested nav host. The view model gets the
 * session id, account id and action, and emits transfer details. On the first emission the nested
 * graph is inflated, given a start destination that depends on the action, and a
 * TransferDetailsStore scoped to transferGraph is created from those details. That store is what
 * the child screens read. Back presses go to the current child screen, then to the nested graph,
 * and finally close the dialog.
 */
package com.solvevia.banking.transfers.screens.dialog

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseScreenFragment
import com.solvevia.banking.base.util.observe
import com.solvevia.banking.core.session.sessionScope
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.screens.base.BaseTransferAmountFragment
import com.solvevia.banking.transfers.screens.base.TransferDetailsStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransferDialogFragment : BaseScreenFragment(R.layout.transfer_dialog) {

    private val args: TransferDialogFragmentArgs by navArgs()

    private val viewModel: TransferDialogViewModel by viewModel {
        parametersOf(sessionScope("USER_SESSION").id, args.accountId, args.action)
    }

    /**
     * Lazy and built on requireView, so it may only be read once the view exists. It is first read
     * when details arrive after onStart.
     */
    private val navController: NavController by lazy {
        requireView().findViewById<android.view.View>(R.id.transfer_dialog_nav_host).findNavController()
    }

    // The current child screen may consume back first, then the nested graph, then the dialog closes
    override fun goBack() {
        val transferHostFragment: Fragment? =
            childFragmentManager.findFragmentById(R.id.transfer_dialog_nav_host)

        val currentFragment = transferHostFragment?.childFragmentManager?.primaryNavigationFragment

        // While the current child is a BaseTransferAmountFragment whose isAmountEditable() is
        // true, back does nothing here. A missing child or any other fragment counts as not
        // editable.
        if ((currentFragment as? BaseTransferAmountFragment)?.isAmountEditable() != true) {
            if (!navController.navigateUp()) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Observation starts on each onStart, so details can arrive more than once over the
        // dialog's life.
        observe(viewModel.transferDetails) { details -> onTransferDetails(details) }
    }

    private fun onTransferDetails(details: TransferDetailsModel) {
        // Only the first emission builds the flow, so repeated details do not reset the nested
        // graph or the store.
        if (navController.currentDestination != null) {
            // navGraph set already
            return
        }

        val navGraph = navController.navInflater.inflate(R.navigation.transfer_nav_graph)
        // For example, SAVINGS_ACCOUNT_PAY_OUT starts at savingsAccountDestination, while any
        // other action starts at transferDestination. This has to be set before the graph is
        // assigned.
        navGraph.startDestination = when (args.action) {
            TransferAction.SAVINGS_ACCOUNT_PAY_IN, TransferAction.SAVINGS_ACCOUNT_PAY_OUT -> R.id.savingsAccountDestination
            else -> R.id.transferDestination
        }

        navController.graph = navGraph

        // Runs after the graph is assigned, because the store is scoped to the transferGraph entry
        // of the nested controller. It is called to create the store seeded with these details,
        // and its return value is not kept.
        getNavGraphViewModel<TransferDetailsStore>(R.id.transferGraph, navController) {
            parametersOf(details)
        }
    }
}

/*
 * Shows a Compose bottom sheet where the user picks a TransactionTrafficItem, then hands that
 * choice back to the previous navigation destination. The starting item comes from the navigation
 * arguments and is copied into selectedItem. Each selection action overwrites it. Apply returns it
 * unchanged, while reset first forces ALL. The result goes into the previous back stack entry's
 * savedStateHandle under RESULT_SELECTED_FILTER before the sheet closes.
 */
package com.solvevia.banking.accounts.screens.product.cyrovia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cyrovia.CyroViaBottomSheetFragmentArgs
import app.base.BaseBottomSheetFragment
import app.screen.composeBottomSheetContent
import resources.R
import ui2.StellaCompatibilityTheme

internal class CyroViaBottomSheetFragment :
    BaseBottomSheetFragment() {

    private val viewModel: CyroViaBottomSheetFragmentArgs by navArgs()
    /**
     * Holds ALL only until onCreateView copies in the navigation argument.
     */
    private var selectedItem: TransactionTrafficItem = TransactionTrafficItem.ALL

    private fun handleAction(action: CyroViaBottomSheetAction) {
        when (action) {
            CyroViaBottomSheetAction.OnApplyClicked -> returnResult()
            CyroViaBottomSheetAction.OnResetClicked -> {
                selectedItem = TransactionTrafficItem.ALL
                returnResult()
            }

            is CyroViaBottomSheetAction.OnSelectionChanged -> selectedItem = action.newValue
        }
    }

    private fun returnResult() {
        // With no previous entry, the safe calls skip the write, yet the sheet still closes.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            RESULT_SELECTED_FILTER, selectedItem
        )
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        selectedItem = viewModel.initialTrafficItem
        val title = getString(R.string.bank_accountDetails_transactions)
        return composeBottomSheetContent(
            requireContext(),
            title,
            isCloseIconVisible = true,
            onCloseIconClicked = ::handleBackPress
        ) {
            StellaCompatibilityTheme {
                // The view receives only the initial item; later choices reach this fragment
                // through handleAction.
                CyroViaBottomSheetView(
                    initialTrafficItem = viewModel.initialTrafficItem,
                    onAction = ::handleAction
                )
            }
        }
    }

    companion object {
        /**
         * The caller must read the result with this same key.
         */
        internal const val RESULT_SELECTED_FILTER = "CyroViaResult"
    }
}

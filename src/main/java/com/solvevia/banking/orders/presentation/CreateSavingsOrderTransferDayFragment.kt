/*
 * Shows the possible transfer days for a savings order and returns the chosen one to the
 * create-savings-order screen. The view model is created with the id from the navigation
 * arguments. Selecting a day only updates the view model. Confirming writes viewModel.selectedDay
 * into the saved state handle of the velvaTorFragment back stack entry and then navigates back.
 * Closing with back navigates without writing a result.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import talvetia.CreateSavingsOrderTransferDayFragmentArgs
import talvetia.TransferDayContent
import scaffold.FullscreenScaffold
import theme.AppTheme
import viewmodel.SavingsOrderTransferDayViewModel

/**
 * Fragment entry point for  Create savings order payment day screen. It provides [SavingsOrderTransferDayViewModel] that
 * it passed to [TransferDayContent]. Also handles all actions and navigation.
 *
 */
internal class CreateSavingsOrderTransferDayFragment : BaseFragment() {

    private val argsDelegate by navArgs<CreateSavingsOrderTransferDayFragmentArgs>()
    private val viewModelDelegate: SavingsOrderTransferDayViewModel by viewModel {
        // args is declared below this delegate, but it is read only when the view model is first
        // accessed, so the order of declarations does not matter.
        parametersOf(args.id)
    }
    private val args: CreateSavingsOrderTransferDayFragmentArgs get() = argsDelegate
    val viewModel: SavingsOrderTransferDayViewModel get() = viewModelDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return requireContext().FullscreenScaffold(
            heading = getString(R.string.create_savings_order_transfer_day_title),
            onBackPressed = { onCloseRequested() },
            content = { paddingValues, lazyListState ->
                AppTheme {
                    TransferDayContent(
                        paddingValues = paddingValues,
                        lazyListState = lazyListState,
                        days = viewModel.days,
                        onDaySelected = {
                            viewModel.selectDay(it)
                        },
                        onConfirm = {
                            returnToSavingsOrder()
                        }
                    )
                }
            }
        )
    }

    private fun returnToSavingsOrder() {
        navigateWithResult()
    }

    private fun onCloseRequested() {
        navigateBack()
    }

    // Hands the selected day back to the create savings order destination before leaving.
    private fun navigateWithResult() {
        // getBackStackEntry throws IllegalArgumentException if velvaTorFragment is not on the back
        // stack, so this screen must be reached from that destination.
        findNavController().getBackStackEntry(R.id.velvaTorFragment).savedStateHandle.set(
            SAVINGS_ORDER_SAVINGS_DAY,
            viewModel.selectedDay
        )
        // Navigating back happens after the value is stored, so the previous screen can read it
        // when it resumes.
        navigateBack()
    }

    companion object {
        /**
         * This duplicates the key in CreateSavingsOrderFragment, and both values must stay
         * identical.
         */
        const val SAVINGS_ORDER_SAVINGS_DAY = "talveTiaSavingsDay"
    }
}

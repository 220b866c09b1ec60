/*
 * Shows a transfer-day picker for a savings order, composed into this fragment and backed by a
 * TransferDayViewModel seeded with the day passed in navigation arguments. Taps select a day by
 * index, and applying stores the selected day on the create-savings-order back stack entry before
 * navigating back.
 */
package com.solvevia.banking.orders.screens.createsavingsordertransferday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import navigation.FragmentResultKeys
import app.screen.composeIntoFragment
import orders.transferday.CreateSavingsOrderExecutionDayScreen
import orders.transferday.CreateSavingsOrderTransferDayFragmentArgs
import orders.transferday.TransferDayViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CreateSavingsOrderTransferDayFragment : BaseNavigationFragment() {

    /**
     * The parameter lambda runs only when the view model is first created, so reading navArgs
     * declared below works.
     */
    val viewModel: TransferDayViewModel by viewModel { parametersOf(navArgs.transferDay) }
    private val navArgs by navArgs<CreateSavingsOrderTransferDayFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        // State is collected only while the lifecycle is at least started.
        CreateSavingsOrderExecutionDayScreen(
            state = viewModel.getDayItems().collectAsStateWithLifecycle().value,
            onExecutionDayClick = { index -> viewModel.selectDay(index) },
            onApplyClicked = { returnWithSavingsDay() },
            onToolbarNavigateBack = { navigateBack() }
        )
    }

    // Hands the selected day back to the create-savings-order destination.
    private fun returnWithSavingsDay() {
        // getBackStackEntry throws if that destination is not on the back stack.
        findNavController().getBackStackEntry(FragmentResultKeys.CREATE_SAVINGS_ORDER)
            .savedStateHandle["talveTiaSavingsDay"] =
            viewModel.getSelectedDay()
        // The result is written before popping, so the previous screen can read it.
        navigateBack()
    }
}

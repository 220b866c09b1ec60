/*
 * Shows a waiting screen while the chargeback request runs and leaves it when the request ends.
 * The request starts as soon as the view model is created from the flow's current state and data.
 * onPostViewsReady then watches that view model's state. On success it navigates to the result
 * screen; on failure it shows the error and navigates to the waiting destination.
 */
package com.solvevia.banking.chargeback.presentation.waiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.CardLossStrings
import app.screen.composeToolbarFragmentView
import app.banking.support.observe
import app.chargeback.waiting.ChargebackWaitingComposables

internal class ChargebackWaitingFragment : DatePickerFragment() {

    val flowViewModel: ChargebackWaitingViewModel by viewModel {
        parametersOf(viewModel.stateFlow.value, viewModel.flowData.value)
    }

    /**
     * InitialState is ignored, so the screen stays where it is until the request succeeds or
     * fails.
     */
    override fun onPostViewsReady() {
        observe(flowViewModel.state) { viewState ->
            when (viewState) {
                is WaitingState.OnError -> {
                    showError(viewState.throwable)
                    navigateTo(ChargebackWaitingNavigation.waitingDestination())
                }
                WaitingState.SuccessState -> navigateTo(ChargebackWaitingNavigation.resultDestination())
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(CardLossStrings.waitingTitle),
        onToolbarNavigateBack = { onToolbarNavigateBack() },
        content = ChargebackWaitingComposables.waitingContent(),
    )
}

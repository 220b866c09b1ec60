/*
 * Shows the claimed-amount question in a toolbar Compose screen and routes the user's choice
 * between the full amount and a partial one. The view reads the shared flow `viewModel` state
 * through `collectAsState`, so it redraws whenever that flow state changes. `onViewCreated` marks
 * the flow as being on `CLAIMED_AMOUNT_SCREEN`. A click either records an empty partial amount and
 * moves on, or opens the partial amount input screen.
 */
package com.solvevia.banking.chargeback.presentation.amount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui2.Theme
import app.screen.composeToolbarFragmentView
import chargeback.presentation.amount.ChargebackPartialAmountQuestionView
import chargeback.flow.ChargebackFlowData
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.R
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountItem
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus

internal class ChargebackPartialAmountQuestionFragment : DatePickerFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(R.string.chargeback_amount_title),
            onToolbarNavigateBack = ::navigateBack
        ) { paddingValues, listState ->
            val viewModel = viewModel.stateFlow.collectAsState()

            // Horizontal padding of `Theme.dimens.s` is added on top of the toolbar's padding, so
            // the content is inset from the screen edges.
            ChargebackPartialAmountQuestionView(
                contentPadding = paddingValues.plus(
                    PaddingValues(horizontal = Theme.dimens.s)
                ),
                listState = listState,
                flowState = viewModel.value,
                onItemClick = ::onItemClick
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.goToStep(ChargebackFlowData.FlowScreen.CLAIMED_AMOUNT_SCREEN)
    }

    private fun onItemClick(item: ChargebackPartialAmountItem) = when (item.type) {
        ChargebackPartialAmountItem.Type.FULL_AMOUNT -> {
            // Storing `PartialAmountData.EMPTY` before navigating means that any partial amount
            // entered earlier is replaced when the full amount is chosen.
            viewModel.applyStep(PartialAmountData.EMPTY)
            // The reason is read after `applyStep`. An `AdditionalCharge.Unknown` reason leads to
            // the reason step, and every other reason goes straight to the claim explanation.
            if (viewModel.stateFlow.value.reason == Reason.AdditionalCharge.Unknown) {
                navigateTo(ChargebackAmountDestinations.toReason())
            } else {
                navigateTo(ChargebackAmountDestinations.toClaimExplanation(false))
            }
        }
        // No step data is applied on this path; the input screen's `submit` writes the amount once
        // it is valid.
        ChargebackPartialAmountItem.Type.PARTIAL_AMOUNT ->
            navigateTo(ChargebackAmountDestinations.toPartialAmountInput(false))
    }
}

/*
 * Shows the chargeback instruction screen as a Compose view inside a toolbar and routes its
 * continue button to the next step of the chargeback flow. On click it reads the view model's
 * current state once and picks a destination from the selected reason, building the directions
 * through ChargebackInstructionDestinations. The toolbar back arrow calls navigateBack instead.
 */
package com.solvevia.banking.chargeback.presentation.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus
import resources.CardLossStrings
import app.chargeback.instruction.ChargebackInstructionView
import app.screen.composeToolbarFragmentView
import ui2.Theme

class ChargebackInstructionFragment : DatePickerFragment() {

    /**
     * Held as a lambda field, so the same function instance is handed to the Compose view on every
     * recomposition.
     */
    private val explanationNavigator: () -> Unit = {
        navigateToExplanation()
    }

    private fun navigateToExplanation() {
        // Reads the flow's value at click time, so the reason selected at that moment decides the
        // route.
        val state = viewModel.stateFlow.value
        // Four reasons share the generic explanation screen. Any reason not listed falls to else,
        // and the click then does nothing.
        when (state.reason) {
            Reason.DoubleBooking,
            Reason.CashPayoutIncomplete,
            Reason.OtherReasons,
            is Reason.AdditionalCharge -> {
                navigateToExplanationFragment()
            }

            Reason.UnauthorizedCashTransaction -> navigateToPolice()

            Reason.UnauthorizedTransaction -> navigateToUnauthorizedTransaction()
            Reason.SuspicionOfPlagiarismOrCounterfeiting -> navigateToClaimExplanation()
            else -> Unit
        }
    }

    private fun navigateToPolice() {
        // This screen always opens the next step outside edit mode, so false is passed here and
        // for the claim explanation.
        navigateTo(ChargebackInstructionDestinations.createPoliceDestination(false))
    }

    private fun navigateToExplanationFragment() {
        navigateTo(ChargebackInstructionDestinations.createExplanationDestination())
    }

    private fun navigateToUnauthorizedTransaction() {
        navigateTo(ChargebackInstructionDestinations.createUnauthorizedTransactionDestination())
    }

    private fun navigateToClaimExplanation() {
        navigateTo(ChargebackInstructionDestinations.createClaimExplanationDestination(false))
    }

    private fun dismissScreen() {
        navigateBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(CardLossStrings.chargebackInstructionTitle),
            onToolbarNavigateBack = ::dismissScreen
        ) { paddingValues, listState ->
            val state by viewModel.stateFlow.collectAsState()

            ChargebackInstructionView(
                contentPadding = paddingValues + PaddingValues(horizontal = Theme.dimens.horizontalPadding),
                listState = listState,
                flowState = state,
                onContinueClick = explanationNavigator
            )
        }
    }
}

/*
 * Shows the chargeback summary as Compose content inside a toolbar frame and routes the user's
 * choices to navigation. Composition collects the flow state and flow data, obtains a
 * ChargebackSummaryViewModel through Koin with those values as parameters, and refreshes its items
 * from the latest flow data before rendering ChargebackSummaryView. Tapping a summary label opens
 * the matching step in edit mode, Send moves forward from the summary, and Cancel asks for
 * confirmation before leaving the chargeback graph. Once the view exists, the flow is told it is
 * on the summary step.
 */
package com.solvevia.banking.chargeback.presentation.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDirections
import com.solvevia.banking.uilibrary.compose.util.plus
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import chargeback.flow.ChargebackFlowData.FlowScreen
import chargeback.ui.yesno.DatePickerFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import res.DestinationIds
import resources.chargebackCommonResources
import app.screen.composeToolbarFragmentView
import summary.SummaryLabelType
import app.chargeback.summary.ChargebackSummaryView
import app.chargeback.summary.ChargebackSummaryViewModel
import ui2.Theme

internal class ChargebackSummaryFragment : DatePickerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        composeToolbarFragmentView(
            context = requireContext(),
            title = getString(chargebackCommonResources.summaryScreenTitle),
            onToolbarNavigateBack = ::onToolbarNavigateBack
        ) { contentPaddingValues, scrollState ->
            val legalUiState by viewModel.stateFlow.collectAsStateWithLifecycle()
            // Both flows are collected with lifecycle awareness, so new state or flow data
            // triggers recomposition only while the view is at least started.
            val legalFlowData by viewModel.flowData.collectAsStateWithLifecycle()
            // The summary view model is created with the current flow state and flow data
            val composeStateValue = getViewModel<ChargebackSummaryViewModel>(
                parameters = { parametersOf(legalUiState, legalFlowData) }
            )
            // Koin uses parameters only when it first creates the view model; later recompositions
            // get the same instance, so this call is what pushes new flow data into the shown
            // items.
            composeStateValue.refreshItems(legalFlowData)

            // Adds the theme's horizontal padding on top of the toolbar's content padding.
            ChargebackSummaryView(
                contentPadding = contentPaddingValues + PaddingValues(horizontal = Theme.dimens.horizontalPadding),
                listState = scrollState,
                summaryItems = composeStateValue.items,
                onLabelClicked = { type -> navigateForLabelType(type) },
                onSendClicked = { navigate(ChargebackSummaryDirections.summaryForward()) },
                onCancelClicked = { showCancelDialog() }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the flow as being on the summary step after the base class has handled view
        // creation.
        viewModel.goToStep(FlowScreen.SUMMARY_SCREEN)
    }

    private fun navigateForLabelType(labelType: SummaryLabelType) {
        // The when is used as a value, so every SummaryLabelType needs a branch; a new label type
        // will not compile until it is mapped here.
        val navDirection: NavDirections = when (labelType) {
            SummaryLabelType.TRANSACTIONS -> ChargebackSummaryDirections.selectTransactionsForward(true)
            SummaryLabelType.CARD_LOSS -> ChargebackSummaryDirections.cardNotOwnedForward(true)
            SummaryLabelType.PARTIAL_AMOUNT -> ChargebackSummaryDirections.partialAmountForward(true)
            SummaryLabelType.REPORT -> ChargebackSummaryDirections.policeReportForward(true)
            // Description, evidence and the counterfeit ordered or delivery items all open the
            // claim explanation step; for example, EVIDENCE yields ClaimExplanationForward(true),
            // whose Bundle holds isEditMode = true.
            SummaryLabelType.DESCRIPTION,
            SummaryLabelType.COUNTERFEIT_SUSPECTED_DELIVERY_DATE,
            SummaryLabelType.COUNTERFEIT_SUSPECTED_ORDERED,
            SummaryLabelType.COUNTERFEIT_SUSPECTED_ORDERED_DOCUMENTS,
            SummaryLabelType.EVIDENCE -> ChargebackSummaryDirections.claimExplanationForward(true)
            // The counterfeit complaint items open the double explanation step instead.
            SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_DOCUMENTS,
            SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_GOODS,
            SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_LOCATION -> ChargebackSummaryDirections.doubleExplanationForward(
                true
            )
            SummaryLabelType.ADDITIONAL_CHARGE_EXPLANATION,
            SummaryLabelType.ADDITIONAL_CHARGE_EXPLANATION_FILES -> ChargebackSummaryDirections.claimExplanationForward(true)
            // Both clarification items, the date and the files, open the claim clarification step.
            SummaryLabelType.ADDITIONAL_CHARGE_CLARIFICATION_DATE,
            SummaryLabelType.ADDITIONAL_CHARGE_CLARIFICATION_FILES -> ChargebackSummaryDirections.claimClarificationForward(true)
            // Only the edit flag is passed here, so the reason step receives no transaction data.
            SummaryLabelType.ADDITIONAL_CHARGE_REASON -> ChargebackSummaryDirections.reasonForward(true)
        }
        // Every branch passes true, so each step reopened from the summary starts in edit mode.
        navigate(navDirection)
    }

    private fun showCancelDialog() {
        // Only the positive button has a listener here: confirming calls navigateBackTo with the
        // chargeback graph id and true, while the negative button just closes the dialog.
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = chargebackCommonResources.cancelDialogTitle,
                messageResource = chargebackCommonResources.cancelDialogText,
                negativeButtonResource = chargebackCommonResources.cancelDialogNegativeText,
                positiveButtonResource = chargebackCommonResources.cancelDialogPositiveText,
                listenerPositive = { navigateBackTo(DestinationIds.chargebackNavGraph, true) }
            )
        )
    }
}

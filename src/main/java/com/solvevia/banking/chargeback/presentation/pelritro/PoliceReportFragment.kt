/*
 * Runs the police-report step of the chargeback flow as a Compose screen inside a toolbar fragment
 * view. The report's current values come from the single PoliceReportData in the base class's
 * shared flow data. They seed a screen-level view model, which is refreshed again on each view
 * creation. When verification succeeds, the edited fields are written back to the flow with
 * applyStep. Navigation then goes to the edit-mode destination or to the next step, depending on
 * the isEditMode navigation argument.
 */
package com.solvevia.banking.chargeback.presentation.pelritro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import app.screen.composeToolbarFragmentView
import chargeback.flow.ChargebackFlowData
import strings.CardLossReasonStrings as ChargebackStrings
import chargeback.support.DestinationIds
import chargeback.support.toEpochMillis
import chargeback.ui.yesno.DatePickerFragment
import app.police.PoliceReportData
import app.police.PoliceReportState
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pelritro.PoliceReportFragmentArgs
import pelritro.PoliceReportView
import pelritro.PoliceReportViewModel
import ui2.Theme

class PoliceReportFragment : DatePickerFragment() {
    /**
     * Despite its name this holds the navigation arguments; only isEditMode is read from it.
     */
    private val sharedViewModel by navArgs<PoliceReportFragmentArgs>()
    /**
     * The factory lambda runs only when the view model is first created; single throws unless
     * exactly one PoliceReportData is in the step data.
     */
    val reportViewModel: PoliceReportViewModel by viewModel {
        parametersOf(
            PoliceReportState.fromReportData(
                viewModel.flowData.value.stepData.single { it is PoliceReportData } as PoliceReportData
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        requireContext(),
        title = getString(ChargebackStrings.policeReportTitle),
        onToolbarNavigateBack = { navigateBack() }
    ) { padding, listState ->
        val viewState by viewModel.stateFlow.collectAsState()
        val policeReportState by reportViewModel.state.collectAsState()

        // Recomputed from the current report date on each recomposition and handed to the date
        // picker.
        val minSelectableDate = policeReportState.reportDate.toEpochMillis()
        // Adds the theme's horizontal screen padding on top of the toolbar's padding.
        val contentPadding = padding + PaddingValues(horizontal = Theme.dimens.screenHorizontalPadding)
        PoliceReportView(
            contentPadding = contentPadding,
            listState = listState,
            flowState = viewState,
            onVerifySuccess = {
                viewModel.applyStep(
                    PoliceReportData(
                        reportDate = policeReportState.reportDate,
                        reportId = policeReportState.reportId,
                        policeContact = policeReportState.policeContact,
                        policePhoneNumber = policeReportState.policePhoneNumber
                    )
                )
                if (sharedViewModel.isEditMode)
                    navigateTo(DestinationIds.editModeDestination)
                else
                    navigateTo(PoliceReportScreenFactory.nextStep())
            },
            onShowDatePicker = {
                showDatePicker(minSelectableDate, ChargebackStrings.reportDatePickerTitle, reportViewModel::setReportDate)
            },
            shouldShowStepIndicator = !sharedViewModel.isEditMode
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model was seeded only at creation, so it is reloaded from the flow data
        // whenever the view is recreated.
        viewModel.goToStep(ChargebackFlowData.FlowScreen.POLICE_REPORT_SCREEN)
        reportViewModel.updateFromData(
            viewModel.flowData.value.stepData.single { it is PoliceReportData } as PoliceReportData
        )
    }
}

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
import app.police.PelriTroData
import app.police.PelriTroState
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pelritro.PelriTroFragmentArgs
import pelritro.PelriTroView
import pelritro.PelriTroViewModel
import ui2.Theme

class PelriTroFragment : DatePickerFragment() {
    /**
     * Only isEditMode is read from these navigation arguments.
     */
    private val sharedViewModel by navArgs<PelriTroFragmentArgs>()
    val reportViewModel: PelriTroViewModel by viewModel {
        // Created on first access; single() throws unless the flow holds exactly one
        // PelriTroData.
        parametersOf(
            PelriTroState.fromReportData(
                viewModel.flowData.value.stepData.single { it is PelriTroData } as PelriTroData
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        requireContext(),
        title = getString(ChargebackStrings.pelriTroTitle),
        onToolbarNavigateBack = { navigateBack() }
    ) { padding, listState ->
        val viewState by viewModel.stateFlow.collectAsState()
        val pelriTroState by reportViewModel.state.collectAsState()

        // The picker's lower bound is the currently selected report date, recomputed whenever the
        // state changes.
        val minSelectableDate = pelriTroState.reportDate.toEpochMillis()
        val contentPadding = padding + PaddingValues(horizontal = Theme.dimens.screenHorizontalPadding)
        // Next writes the edited fields back to the main flow before navigating; edit mode returns
        // to the edit destination and hides the step indicator.
        PelriTroView(
            contentPadding = contentPadding,
            listState = listState,
            flowState = viewState,
            onVerifySuccess = {
                viewModel.applyStep(
                    PelriTroData(
                        reportDate = pelriTroState.reportDate,
                        reportId = pelriTroState.reportId,
                        policeContact = pelriTroState.policeContact,
                        policePhoneNumber = pelriTroState.policePhoneNumber
                    )
                )
                if (sharedViewModel.isEditMode)
                    navigateTo(DestinationIds.editModeDestination)
                else
                    navigateTo(PelriTroScreenFactory.nextStep())
            },
            onShowDatePicker = {
                showDatePicker(minSelectableDate, ChargebackStrings.reportDatePickerTitle, reportViewModel::setReportDate)
            },
            shouldShowStepIndicator = !sharedViewModel.isEditMode
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the flow's current step is reset to this screen,
        // including when coming back to it.
        viewModel.goToStep(ChargebackFlowData.FlowScreen.POLICE_REPORT_SCREEN)
        // Reloads the local state from flow data, again requiring exactly one PelriTroData
        // entry.
        reportViewModel.updateFromData(
            viewModel.flowData.value.stepData.single { it is PelriTroData } as PelriTroData
        )
    }
}

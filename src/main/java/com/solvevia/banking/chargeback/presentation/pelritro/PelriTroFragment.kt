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
import chargeback.support.ChargebackStrings
import chargeback.support.DestinationIds
import chargeback.support.toEpochMillis
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.presentation.pelritro.model.PelriTroData
import app.police.PelriTroState
import com.solvevia.banking.uilibrary.compose.util.plus
import navigation.navigate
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
    val viewModel: PelriTroViewModel by viewModel {
        // Created on first access; single() throws unless the flow holds exactly one
        // PelriTroData.
        parametersOf(
            PelriTroState.fromReportData(
                mainViewModel.flowData.value.stepData().single { it is PelriTroData } as PelriTroData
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
        onBackButtonClicked = { navigateBack() }
    ) { padding, listState ->
        val viewState by mainViewModel.state.collectAsState()
        val pelriTroState by viewModel.state.collectAsState()

        // The picker's lower bound is the currently selected report date, recomputed whenever the
        // state changes.
        val minSelectableDate = pelriTroState.reportDate.toEpochMillis()
        val contentPadding = padding + PaddingValues(horizontal = Theme.dimens.screenHorizontalPadding)
        // Next writes the edited fields back to the main flow before navigating; edit mode returns
        // to the edit destination and hides the step indicator.
        PelriTroView(
            padding = contentPadding,
            listState = listState,
            viewState = viewState,
            onNextClicked = {
                mainViewModel.applyStep(
                    PelriTroData(
                        reportDate = pelriTroState.reportDate,
                        reportNumber = pelriTroState.reportId,
                        reportPlace = pelriTroState.policeContact,
                        policePhoneNumber = pelriTroState.policePhoneNumber
                    )
                )
                if (sharedViewModel.isEditMode)
                    navigate(DestinationIds.editModeDestination)
                else
                    navigate(PelriTroScreenFactory.nextStep())
            },
            onReportDateClicked = {
                showDatePicker(minSelectableDate, ChargebackStrings.reportDatePickerTitle, viewModel::updateDate)
            },
            shouldShowStepIndicator = !sharedViewModel.isEditMode
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the flow's current step is reset to this screen,
        // including when coming back to it.
        mainViewModel.goToStep(ChargebackFlowData.Screen.POLICE_REPORT_SCREEN)
        // Reloads the local state from flow data, again requiring exactly one PelriTroData
        // entry.
        viewModel.updateFromData(
            mainViewModel.flowData.value.stepData().single { it is PelriTroData } as PelriTroData
        )
    }
}

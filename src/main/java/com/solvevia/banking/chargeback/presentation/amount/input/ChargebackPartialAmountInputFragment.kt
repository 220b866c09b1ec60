/*
 * Takes a partial claim amount from the user, validates it in `PartialAmountInputViewModel` and
 * writes it back into the shared chargeback flow. The local `inputViewModel` starts from the
 * flow's existing `PartialAmountData`, the transaction amount and the `isEditMode` argument. The
 * screen draws from both the local input state and the flow state. On Continue, a valid amount is
 * applied as a flow step, and then the user either returns to the summary or moves forward.
 */
package com.solvevia.banking.chargeback.presentation.amount.input

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.screen.composeToolbarFragmentView
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.R
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountInputState
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.Theme
import chargeback.amount.input.ChargebackPartialAmountInputFragmentArgs
import chargeback.amount.input.ChargebackPartialAmountInputView
import chargeback.amount.input.PartialAmountInputViewModel

internal class ChargebackPartialAmountInputFragment : DatePickerFragment() {

    /**
     * Holds the navigation arguments; only `isEditMode` is read, to decide where `submit` leads.
     */
    private val sharedViewModel: ChargebackPartialAmountInputFragmentArgs by navArgs()
    /**
     * Built lazily by Koin. `buildInputState` therefore runs on first access and reads the flow
     * data as it is at that moment.
     */
    val inputViewModel: PartialAmountInputViewModel by viewModel {
        parametersOf(buildInputState())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(R.string.chargeback_amount_title),
        onToolbarNavigateBack = ::navigateBack
    ) { paddingValues, listState ->
        val viewModelState = inputViewModel.stateFlow.collectAsState()
        val parentViewModelState = viewModel.stateFlow.collectAsState()

        ChargebackPartialAmountInputView(
            contentPadding = paddingValues.plus(
                PaddingValues(horizontal = Theme.dimens.s)
            ),
            listState = listState,
            flowState = parentViewModelState.value,
            state = viewModelState.value,
            onPartialAmountValueChange = ::onPartialAmountValueChange,
            onContinueClick = { submit() }
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // `single` throws unless `stepData` holds exactly one `PartialAmountData`, which is a
        // precondition of both this call and `buildInputState`. The cast is needed because
        // `single` returns the list's element type.
        inputViewModel.updatePartialAmount(
            data = viewModel.flowData.value.stepData
                .single { it is PartialAmountData } as PartialAmountData
        )
    }

    private fun submit() {
        // Invalid input does nothing here: no step is applied and no navigation happens.
        if (inputViewModel.isInputValid()) {
            viewModel.applyStep(
                PartialAmountData(
                    partialAmount = inputViewModel.stateFlow.value.partialAmount
                )
            )
            // Edit mode is checked first, so an edit goes back to the summary fragment whatever
            // the reason is. Outside edit mode, an `AdditionalCharge.Unknown` reason goes to the
            // reason step and any other reason goes to the claim explanation.
            if (sharedViewModel.isEditMode) {
                navigateBackTo(R.id.chargebackSummaryFragment)
            } else if (viewModel.stateFlow.value.reason == Reason.AdditionalCharge.Unknown) {
                navigateTo(ChargebackAmountInputDestinations.toReason())
            } else {
                navigateTo(ChargebackAmountInputDestinations.toClaimExplanation(false))
            }
        }
    }

    private fun onPartialAmountValueChange(value: String) {
        // The raw text is passed on as typed; any parsing or validation happens in the view model.
        inputViewModel.updateAmount(value)
    }

    /**
     * `transactionAmount` is null whenever `transactionData` is null.
     */
    private fun buildInputState() = ChargebackPartialAmountInputState
        .from(
            partialAmountData = viewModel.flowData.value.stepData
                .single { it is PartialAmountData } as PartialAmountData,
            transactionAmount = viewModel.stateFlow.value.transactionData?.amount,
            isEditMode = sharedViewModel.isEditMode
        )
}

/*
 * Builds the police-report step of a chargeback flow: a scrollable form sitting above a bottom
 * Continue button. State comes from a Koin-provided PoliceReportViewModel and is collected as
 * Compose state, so each change recomposes the form. Field edits go to viewModel.setField, and the
 * ID and contact fields move focus forward from the keyboard. Both the Continue button and the
 * phone field's keyboard action run validate(), and only on success do they clear focus and call
 * onVerifySuccess.
 */
package pelritro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import app.police.PoliceReportState
import app.screen.BottomButtonSection
import chargeback.flow.ChargebackFlowState
import org.koin.androidx.compose.koinViewModel
import ui2.Theme

@Composable
fun PoliceReportView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    flowState: ChargebackFlowState,
    onVerifySuccess: () -> Unit,
    onShowDatePicker: () -> Unit,
    shouldShowStepIndicator: Boolean,
) {
    val viewModel: PoliceReportViewModel = koinViewModel()
    val focusManager = LocalFocusManager.current
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f, false) lets the list take at most the remaining height without stretching, so
        // a short form stays pushed down by Arrangement.Bottom and the button never leaves the
        // screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f, false)
                .fillMaxWidth()
                .testTag("PelriTro_items_list"),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        ) {
            // The item builder's receiver is passed explicitly as lazyListScope because
            // populateLazyColumn is a plain function rather than a LazyListScope extension.
            populateLazyColumn(
                contentPadding = contentPadding,
                flowState = flowState,
                shouldShowStepIndicator = shouldShowStepIndicator,
                state = state,
                onShowDatePicker = onShowDatePicker,
                focusManager = focusManager,
                viewModel = viewModel,
                onVerifySuccess = onVerifySuccess,
                lazyListScope = this
            )
        }
        BottomButtonSection(listState = listState) {
            ReportContinueButton(onContinueClick = {
                if (viewModel.validate()) {
                    // Passing true forces focus to clear, which hides the keyboard before the flow
                    // moves on.
                    focusManager.clearFocus(true)
                    onVerifySuccess()
                }
            })
        }
    }
}

/**
 * Adds five fixed rows in order: header, report date, report ID, police contact and phone; their
 * order is also the order that FocusDirection.Next follows.
 */
private fun populateLazyColumn(
    contentPadding: PaddingValues,
    flowState: ChargebackFlowState,
    shouldShowStepIndicator: Boolean,
    state: PoliceReportState,
    onShowDatePicker: () -> Unit,
    focusManager: FocusManager,
    viewModel: PoliceReportViewModel,
    onVerifySuccess: () -> Unit,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        // The header requires a transaction amount; if transactionData or its amount is null,
        // composing this row throws IllegalStateException.
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        ReportHeaderItemView(
            contentPadding = contentPadding,
            amount = amount,
            merchantName = flowState.transactionData?.description,
            shouldShowStepIndicator = shouldShowStepIndicator,
            currentStep = flowState.currentStep,
            stepCount = flowState.stepCount
        )
    }

    lazyListScope.item {
        // The label switches to the date error's resource only when reportErrorDate is set;
        // otherwise the view gets null.
        ReportDateItemView(
            date = state.reportDate,
            labelResId = state.reportErrorDate?.errorResId,
            onShowDatePicker = onShowDatePicker
        )
    }

    lazyListScope.item {
        ReportIdItemView(
            reportId = state.reportId,
            labelResId = state.reportErrorId?.errorResId,
            onKeyboardAction = { focusManager.moveFocus(FocusDirection.Next) },
            onValueChanged = { field, value -> viewModel.setField(field, value) }
        )
    }

    lazyListScope.item {
      // A null contact is shown as an empty field rather than passed on as null.
      ReportContactItemView(
            contactName = state.policeContact ?: "",
            onKeyboardAction = { focusManager.moveFocus(FocusDirection.Next) },
            onValueChanged = { field, value -> viewModel.setField(field, value) }
        )
    }

    lazyListScope.item {
        // As the last field, its keyboard action runs the same validate-then-continue step as the
        // Continue button instead of moving focus.
        ReportPhoneInputItemView(
            state.policePhoneNumber ?: "",
            onKeyboardAction = {
                if (viewModel.validate()) {
                    focusManager.clearFocus(true)
                    onVerifySuccess()
                }
            },
            onValueChanged = { field, value -> viewModel.setField(field, value) }
        )
    }
}

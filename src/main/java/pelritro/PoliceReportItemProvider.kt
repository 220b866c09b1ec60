/*
 * Provides the composable parts of the police report form: a header, a read-only date field,
 * inputs for report id, police contact and phone number, and a continue button. The text inputs
 * share one onValueChanged callback and tag each change with its PoliceReportField, so a caller
 * can pass PoliceReportViewModel.setField straight through. The date field never takes typed text;
 * a tap asks the caller to show a picker instead. For the date and report id fields, a non-null
 * labelResId turns the placeholder into an error message and sets the error flag.
 */
package pelritro

import androidx.compose.runtime.Composable
import com.solvevia.banking.R
import components.ContinentItemView
import ui2.Theme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import compose.button.MediumPrimaryButton
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount
import app.ui.input2.TextInputField
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import org.threeten.bp.LocalDate
import androidx.compose.ui.res.stringResource
import strings.CardLossReasonStrings
import app.banking.support.formatNumericDate
import ui2.Marker

/**
 * Icon lambda that shows the police report drawable in the theme's icon colour.
 */
internal val content: @Composable (() -> Unit) = {
  ContinentItemView.Icon(
    R.drawable.ic_police_report,
    color = Theme.colors.iconColor
  )
}

@Composable
fun ReportDateItemView(
    date: LocalDate?,
    labelResId: Int? = null,
    onShowDatePicker: () -> Unit
) {

    // isReadOnly keeps typing out, so clickable is the only way to change the date. A null date
    // shows an empty field.
    TextInputField(
        value = date?.formatNumericDate() ?: "",
        label = stringResource(CardLossReasonStrings.reportDateLabel),
        modifier = Modifier
            .padding(horizontal = Marker.horizontalPadding)
            .testTag("PelriTro_reportDate_input")
            .clickable { onShowDatePicker() },
        // Shows the given message as an error, otherwise the default hint
        placeholder = if (labelResId != null) stringResource(labelResId) else stringResource(CardLossReasonStrings.inputHint),
        isError = labelResId != null,
        icon = {
            Icon(
                imageVector = Icons.Filled.DateRange,
                contentDescription = null,
            )
        },
        isReadOnly = true,
    )
}

@Composable
fun ReportContactItemView(
    contactName: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PoliceReportField, String) -> Unit,
    modifier: Modifier = Modifier
) {
    TextInputField(
        value = contactName,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding)
            .testTag("PelriTro_contact_input"),
        onValueChange = { newContactName -> onValueChanged(PoliceReportField.POLICE_CONTACT, newContactName) },
        label = stringResource(CardLossReasonStrings.contactLabel),
        maxLength = 40,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = onKeyboardAction),
        isEnabled = true,
    )
}

@Composable
fun ReportPhoneInputItemView(
    phoneNumber: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PoliceReportField, String) -> Unit,
    modifier: Modifier = Modifier
) {
    TextInputField(
        value = phoneNumber,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding)
            .testTag("PelriTro_phoneNumber_input"),
        onValueChange = { newPhone -> onValueChanged(PoliceReportField.POLICE_PHONE_NUMBER, newPhone) },
        label = stringResource(CardLossReasonStrings.phoneNumberLabel),
        maxLength = 30,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = onKeyboardAction),
        isEnabled = true,
    )
}

@Composable
fun ReportIdItemView(
    reportId: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PoliceReportField, String) -> Unit,
    modifier: Modifier = Modifier,
    labelResId: Int? = null,
) {
    TextInputField(
        value = reportId,
        isError = labelResId != null,
        onValueChange = { newReportId -> onValueChanged(PoliceReportField.POLICE_REPORT_ID, newReportId) },
        label = stringResource(CardLossReasonStrings.reportIdLabel),

        placeholder = if (labelResId != null) stringResource(labelResId) else stringResource(CardLossReasonStrings.inputHint),
        isEnabled = true,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding)
            .testTag("PelriTro_reportId_input"),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = onKeyboardAction)
    )
}

@Composable
fun ReportHeaderItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    merchantName: String?,
    shouldShowStepIndicator: Boolean,
    currentStep: Int,
    stepCount: Int,
) {
    ChargebackHeader(
        amount = amount,
        description = merchantName.orEmpty(),
        subtitle = stringResource(CardLossReasonStrings.headerTitle),
        hint = stringResource(CardLossReasonStrings.headerSubtitle),
        noPadding = shouldShowStepIndicator,
        currentStep = currentStep,
        stepCount = stepCount,
        modifier = Modifier.padding(contentPadding).testTag("PelriTro_header_text"),
    )
}

@Composable
fun ReportContinueButton(
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    MediumPrimaryButton(
        text = stringResource(CardLossReasonStrings.continueButtonLabel),
        onClick = onContinueClick,
        modifier = modifier.testTag("PelriTro_continue_button")
    )
}

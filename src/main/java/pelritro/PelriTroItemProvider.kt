package pelritro

import androidx.compose.runtime.Composable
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
import input.clickableTextInputField
import keyboard.KeyboardActionScope
import keyboard.KeyboardActionsParams
import keyboard.KeyboardOptionsParams
import org.threeten.bp.LocalDate
import resources.stringResource
import strings.CardLossReasonStrings
import support.formatNumericDate
import ui2.Marker

/**
 * Police report icon for the item, tinted with the theme's icon color.
 */
internal val content: @Composable (() -> Unit) = {
  ContinentItemView.Icon(
    R.drawable.ic_police_report,
    color = Theme.colors.iconColor
  )
}

/**
 * Read-only date field of the police report. When labelResId is set, that message is shown as an
 * error.
 */
@Composable
fun ReportDateItemView(
    date: LocalDate?,
    labelResId: Int? = null,
    onShowDatePicker: () -> Unit
) {

    // A null date renders as an empty field. Nothing is typed here: a click only calls
    // onShowDatePicker, so the caller must feed the picked date back in through date.
    clickableTextInputField(
        text = date?.formatNumericDate() ?: "",
        label = stringResource(CardLossReasonStrings.reportDateLabel),
        modifier = Modifier
            .padding(horizontal = Marker.horizontalPadding())
            .testTag("PelriTro_reportDate_input"),
        // Shows the given message as an error, otherwise the default hint
        placeholder = if (labelResId != null) stringResource(labelResId) else stringResource(CardLossReasonStrings.inputHint),
        errorState = labelResId != null,
        trailingIcon = {
            Icon(
                imageVector = Icons.Filled.DateRange,
                contentDescription = null,
            )
        },
        onClick = { onShowDatePicker() },
    )
}

@Composable
fun ReportContactItemView(
    contactName: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PelriTroField, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The PelriTroField passed to onValueChanged lets one handler serve every field. This
    // field reports POLICE_CONTACT and caps input at 40 characters.
    TextInputField(
        value = contactName,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding())
            .testTag("PelriTro_contact_input"),
        onValueChange = { newContactName -> onValueChanged(PelriTroField.POLICE_CONTACT, newContactName) },
        label = stringResource(CardLossReasonStrings.contactLabel),
        showCharacterCount = true,
        maxCharacters = 40,
        keyboardOptions = KeyboardOptionsParams(imeAction = ImeAction.Default),
        keyboardActions = KeyboardActionsParams(onNext = onKeyboardAction),
        enabled = true,
    )
}

@Composable
fun ReportPhoneInputItemView(
    phoneNumber: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PelriTroField, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reports POLICE_PHONE_NUMBER, caps input at 30 characters and opens the phone keypad with a
    // Next action.
    TextInputField(
        value = phoneNumber,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding())
            .testTag("PelriTro_phoneNumber_input"),
        onValueChange = { newPhone -> onValueChanged(PelriTroField.POLICE_PHONE_NUMBER, newPhone) },
        label = stringResource(CardLossReasonStrings.phoneNumberLabel),
        showCharacterCount = true,
        maxCharacters = 30,
        keyboardOptions = KeyboardOptionsParams(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActionsParams(onNext = onKeyboardAction),
        enabled = true,
    )
}

@Composable
fun ReportIdItemView(
    reportId: String,
    onKeyboardAction: KeyboardActionScope.() -> Unit,
    onValueChanged: (PelriTroField, String) -> Unit,
    modifier: Modifier = Modifier,
    labelResId: Int? = null,
) {
    // A non-null labelResId both turns on the error state and shows that message as the
    // placeholder. When it is null, the generic input hint appears instead.
    TextInputField(
        value = reportId,
        errorState = labelResId != null,
        onValueChange = { newReportId -> onValueChanged(PelriTroField.POLICE_REPORT_ID, newReportId) },
        label = stringResource(CardLossReasonStrings.reportIdLabel),

        placeholder = if (labelResId != null) stringResource(labelResId) else stringResource(CardLossReasonStrings.inputHint),
        enabled = true,
        modifier = modifier
            .padding(horizontal = Marker.horizontalPadding())
            .testTag("PelriTro_reportId_input"),
        keyboardOptions = KeyboardOptionsParams(imeAction = ImeAction.Default),
        keyboardActions = KeyboardActionsParams(onNext = onKeyboardAction)
    )
}

@Composable
fun ReportHeaderItemView(
    contentPadding: PaddingValues,
    amount: Amount,
    description: String,
    showDescription: Boolean,
    maxLines: Int,
    ellipsisMaxLines: Int,
) {
    // Title and subtitle are fixed police report strings. Amount, description and the line limits
    // pass straight through.
    ChargebackHeader(
        amount = amount,
        description = description,
        title = stringResource(CardLossReasonStrings.headerTitle),
        subtitle = stringResource(CardLossReasonStrings.headerSubtitle),
        showDescription = showDescription,
        ellipsisMaxLines = ellipsisMaxLines,
        maxLines = maxLines,
        modifier = Modifier.padding(contentPadding).testTag("PelriTro_header_text"),
    )
}

@Composable
fun ReportContinueButton(
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Test tags in these views are what tag-based lookups match on, so renaming one changes which
    // node such a lookup finds.
    MediumPrimaryButton(
        title = stringResource(CardLossReasonStrings.continueButtonLabel),
        onClickAction = onContinueClick,
        modifier = modifier.testTag("PelriTro_continue_button")
    )
}

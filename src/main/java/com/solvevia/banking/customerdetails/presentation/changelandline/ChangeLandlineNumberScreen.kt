package com.solvevia.banking.customerdetails.presentation.changelandline

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import customerdetails.presentation.shared.CountryListItem
import stella.StellaScaffold
import stella.content.StellaColumn
import app.theme.Theme
import app.ui.textfield.TextField
import resources2.DrawableIds
import resources2.StringIds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions

/**
 * Shows the selected country, a phone number field and an optional extra number field behind an
 * expand button. All input goes to the view model as Action values, and Submit is enabled only
 * while the number validates as Valid.
 */
@Composable
fun ChangeLandlineNumberScreen(
    viewModel: ChangeLandlineNumberViewModel = koinViewModel(),
    onToolbarNavigateBack: () -> Unit
) {
    // orEmpty gives the text fields a non-null value and makes the isEmpty checks below work on
    // null.
    val phoneNumber = viewModel.phoneNumber.orEmpty()
    val helperText = viewModel.helperText
    val phoneNumberText = viewModel.phoneNumberText.orEmpty()
    val errorText = viewModel.errorText
    val country = viewModel.country
    // Until the flow emits, Initial keeps Submit disabled, because the button is enabled only on
    // Valid.
    val validationResult by viewModel.validationResult.collectAsStateWithLifecycle(
        initialValue = ChangeLandlineNumberViewModel.ValidationResult.Initial
    )
    // None until the flow emits, so the extra field starts with no error message.
    val validationError by viewModel.validationError.collectAsStateWithLifecycle(
        initialValue = ChangeLandlineNumberViewModel.ValidationError.None
    )

    // Any non-empty helperText switches Submit to the alternative label. Both null and "" keep the
    // default label.
    val buttonText = when {
        helperText.isNullOrEmpty().not() -> StringIds.submitButtonAlternative
        else -> StringIds.submitButton
    }

    // Both are 0 when there is nothing to show, so they are checked before stringResource is
    // called.
    @StringRes val fieldError = validationResult.errorRes()
    @StringRes val numberError = validationError.errorRes()

    // Seeded only once, from errorText at first composition, so the extra field starts open when
    // there is error text. Later changes to errorText do not reopen or close it.
    var isExpanded by remember {
        mutableStateOf(
            errorText.isNullOrEmpty().not()
        )
    }

    stella.StellaScaffold(
        topBar = { scrollState ->
            topBar(
                stellaScrollState = scrollState,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
                title = { topBarTitleRes(viewModel.titleRes) }
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
                dockContent = {
                    Button(
                        text = stringResource(buttonText),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangeLandlineNumber_change_button"),
                        onClick = {
                            viewModel.onAction(ChangeLandlineNumberViewModel.Action.SubmitClicked)
                        },
                        enabled = (validationResult == ChangeLandlineNumberViewModel.ValidationResult.Valid)
                    )
                }
            )
        },
        content = { contentPadding, scrollState ->
            StellaColumn(
                stellaScrollState = scrollState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingLarge)
            ) {
                CountryListItem(
                    country = country,
                    countryNameFormat = CountryNameFormat.PHONE_NUMBER
                )
                // The clear icon appears only for non-empty input and sends "" through the same
                // PhoneNumberChanged path as typing, so validation runs again.
                TextField(
                    value = phoneNumber,
                    label = stringResource(StringIds.phoneNumberLabel),
                    onValueChange = { text ->
                        viewModel.onAction(action = ChangeLandlineNumberViewModel.Action.PhoneNumberChanged(text))
                    },
                    maxLength = 32,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    trailingIcon = if (phoneNumber.isEmpty()) null else DrawableIds.clearIcon,
                    onTrailingIconClick = { viewModel.onAction(ChangeLandlineNumberViewModel.Action.PhoneNumberChanged("")) },
                    supportingText = if (fieldError != 0) stringResource(fieldError) else null,
                    isError = validationResult is ChangeLandlineNumberViewModel.ValidationResult.Error,
                    maxLines = 1,
                    showCounter = false,
                    autoFocus = false
                )
                AnimatedVisibility(visible = isExpanded) {
                    // This field is disabled whenever the main validation result is Valid, and it
                    // keeps its value while disabled.
                    TextField(
                        value = phoneNumberText,
                        label = stringResource(StringIds.landlineNumberLabel),
                        onValueChange = { text ->
                            viewModel.onAction(
                                action = ChangeLandlineNumberViewModel.Action.LandlineNumberChanged(
                                    text
                                )
                            )
                        },
                        maxLength = 8,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        trailingIcon = if (phoneNumberText.isEmpty()) null else DrawableIds.clearIcon,
                        onTrailingIconClick = {
                            viewModel.onAction(
                                ChangeLandlineNumberViewModel.Action.LandlineNumberChanged(
                                    ""
                                )
                            )
                        },
                        errorMessage = numberError.takeIf { it != 0 }?.let { stringResource(it) },
                        isError = validationError is ChangeLandlineNumberViewModel.ValidationError.Invalid,
                        enabled = validationResult != ChangeLandlineNumberViewModel.ValidationResult.Valid,
                        maxLines = 1,
                        showCounter = false,
                        autoFocus = false
                    )
                }
                // This button shows only while the extra field is collapsed, so a tap toggles
                // isExpanded from false to true.
                AnimatedVisibility(visible = isExpanded.not()) {
                    Button(
                        text = stringResource(StringIds.expandButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.secondary,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            viewModel.onAction(
                                ChangeLandlineNumberViewModel.Action.ExpandClicked
                            )
                            isExpanded = !isExpanded
                            // Collapsing the extra field clears its value
                            if (isExpanded.not()) {
                                viewModel.onAction(
                                    ChangeLandlineNumberViewModel.Action.LandlineNumberChanged(
                                        ""
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    )
}

// Returns 0 when there is no error text to show
@StringRes
private fun ChangeLandlineNumberViewModel.ValidationError.errorRes() = when (this) {
    is ChangeLandlineNumberViewModel.ValidationError.Invalid -> message.stringRes
    else -> 0
}

// Returns 0 when there is no error text to show
@StringRes
private fun ChangeLandlineNumberViewModel.ValidationResult.errorRes() = when (this) {
    is ChangeLandlineNumberViewModel.ValidationResult.Error -> message.stringRes
    else -> 0
}

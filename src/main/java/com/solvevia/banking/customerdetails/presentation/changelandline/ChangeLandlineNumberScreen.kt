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
 * expand button. All input goes to the view model as ViewEvent values, which checks the number
 * on Submit; the button shows progress while a checked number is being saved.
 */
@Composable
fun ChangeLandlineNumberScreen(
    viewModel: ChangeLandlineNumberViewModel,
    onToolbarNavigateBack: () -> Unit
) {
    // orEmpty gives the text fields a non-null value and makes the isEmpty checks below work on
    // null.
    val phoneNumber = viewModel.getCallNumber().orEmpty()
    val helperText = viewModel.getOriginalCallNumber()
    val phoneNumberText = viewModel.getExtension().orEmpty()
    val errorText = viewModel.getExtension()
    val country = viewModel.getNamedCountry()
    // Valid only while a checked number is being saved; Idle until the flow emits.
    val validationResult by viewModel.landlineInputState.collectAsStateWithLifecycle(
        initialValue = ChangeLandlineNumberViewModel.LandlineInputState.Idle
    )
    // Idle until the flow emits, so the extra field starts with no error message.
    val validationError by viewModel.extensionInputState.collectAsStateWithLifecycle(
        initialValue = ChangeLandlineNumberViewModel.ExtensionInputState.Idle
    )

    // A number to change switches Submit to the alternative label. Both null and "" keep the
    // default label.
    val buttonText = when {
        helperText.isNullOrEmpty().not() -> StringIds.submitButtonAlternative
        else -> StringIds.submitButton
    }

    // Both are 0 when there is nothing to show, so they are checked before stringResource is
    // called.
    @StringRes val fieldError = validationResult.errorRes()
    @StringRes val numberError = validationError.errorRes()

    // Seeded only once, at first composition, so the extra field starts open when there is an
    // extension. Later changes to it do not reopen or close it.
    var isExpanded by remember {
        mutableStateOf(
            errorText.isNullOrEmpty().not()
        )
    }

    StellaScaffold(
        topBar = { scrollState ->
            topBar(
                stellaScrollState = scrollState,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
                title = { topBarTitleRes(viewModel.titleResId()) }
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
                content = {
                    Button(
                        text = stringResource(buttonText),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangeLandlineNumber_change_button"),
                        onClick = {
                            viewModel.handleEvent(ChangeLandlineNumberViewModel.ViewEvent.OnSave)
                        },
                        loading = validationResult == ChangeLandlineNumberViewModel.LandlineInputState.Valid
                    )
                }
            )
        },
        content = { contentPadding, scrollState ->
            StellaColumn(
                stellaScrollState = scrollState,
                innerPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingLarge)
            ) {
                CountryListItem(
                    country = country,
                    countryNameFormat = CountryNameFormat.PHONE_NUMBER
                )
                // The clear icon appears only for non-empty input and sends "" through the same
                // OnInputChanged path as typing, which clears a shown error.
                TextField(
                    value = phoneNumber,
                    label = stringResource(StringIds.phoneNumberLabel),
                    onValueChange = { text ->
                        viewModel.handleEvent(ChangeLandlineNumberViewModel.ViewEvent.OnInputChanged(text))
                    },
                    maxLength = 32,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.testTag("ChangeLandlineNumber_phoneNumber_textInput"),
                    iconButtonResRight = if (phoneNumber.isEmpty()) null else DrawableIds.clearIcon,
                    onTrailingIconClick = { viewModel.handleEvent(ChangeLandlineNumberViewModel.ViewEvent.OnInputChanged("")) },
                    supportingText = if (fieldError != 0) stringResource(fieldError) else null,
                    isError = validationResult is ChangeLandlineNumberViewModel.LandlineInputState.OnInputError,
                    maxLines = 1,
                    showCounter = false
                )
                AnimatedVisibility(visible = isExpanded) {
                    // This field is disabled while a checked number is being saved, and it keeps
                    // its value while disabled.
                    TextField(
                        value = phoneNumberText,
                        label = stringResource(StringIds.landlineNumberLabel),
                        onValueChange = { text ->
                            viewModel.handleEvent(
                                ChangeLandlineNumberViewModel.ViewEvent.OnExtensionChanged(text)
                            )
                        },
                        maxLength = 8,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.testTag("ChangeLandlineNumber_extension_textInput"),
                        iconButtonResRight = if (phoneNumberText.isEmpty()) null else DrawableIds.clearIcon,
                        onTrailingIconClick = {
                            viewModel.handleEvent(ChangeLandlineNumberViewModel.ViewEvent.OnExtensionChanged(""))
                        },
                        errorMessage = numberError.takeIf { it != 0 }?.let { stringResource(it) },
                        isError = validationError is ChangeLandlineNumberViewModel.ExtensionInputState.OnExtensionError,
                        enabled = validationResult != ChangeLandlineNumberViewModel.LandlineInputState.Valid,
                        maxLines = 1,
                        showCounter = false
                    )
                }
                // This button shows only while the extra field is collapsed, so a tap toggles
                // isExpanded from false to true.
                AnimatedVisibility(visible = isExpanded.not()) {
                    Button(
                        text = stringResource(StringIds.expandButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.secondary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangeLandlineNumber_expand_button"),
                        onClick = {
                            isExpanded = !isExpanded
                            // Collapsing the extra field clears its value
                            if (isExpanded.not()) {
                                viewModel.handleEvent(
                                    ChangeLandlineNumberViewModel.ViewEvent.OnExtensionChanged("")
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
private fun ChangeLandlineNumberViewModel.ExtensionInputState.errorRes() = when (this) {
    is ChangeLandlineNumberViewModel.ExtensionInputState.OnExtensionError -> errorResult.errorResId
    else -> 0
}

// Returns 0 when there is no error text to show
@StringRes
private fun ChangeLandlineNumberViewModel.LandlineInputState.errorRes() = when (this) {
    is ChangeLandlineNumberViewModel.LandlineInputState.OnInputError -> errorResult.errorResId
    else -> 0
}

/*
 * Renders a one-field screen for entering an e-mail address. Each edit, clear and confirm goes to
 * the view model as an event, and the screen draws back what the view model holds. The field's
 * text and the original address are read straight from the view model. The collected input state
 * drives both the button's loading indicator and the field's error text. Confirm can come from the
 * bottom button or the keyboard's Done action, and both send the same event.
 */
package com.solvevia.banking.customerdetails.presentation.changeemail

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.content.StellaColumn
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import app.settings2.InputState
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText

@Composable
fun ChangeEmailScreen(
    viewModel: ChangeEmailViewModel,
    onToolbarNavigateBack: () -> Unit
) {
    // The field is controlled: a null input shows as empty, and typed text appears only once
    // handleEvent leads the view model to update inputEmail.
    val email = viewModel.inputEmail ?: ""
    val previousEmail = viewModel.originalEmail
    // Until the flow emits, the state starts as OnTyping, so the first frame shows no error and no
    // spinner; collection pauses while the lifecycle is below STARTED.
    val inputState by viewModel.inputStateFlow.collectAsStateWithLifecycle(InputState.OnTyping)

    // Only a non-empty original address gives the change wording; null or "" gives the add
    // wording.
    val buttonText = if (!previousEmail.isNullOrEmpty()) {
        StringIds.changeEmailButton
    } else {
        StringIds.addEmailButton
    }

    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = { topBarTitleText(stringResource(viewModel.titleRes)) },
                navigationIcon = { StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack) }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                // The loading indicator is shown exactly while the collected state is OnLoading.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ChangeEmail_button_view"),
                    text = stringResource(buttonText),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = {
                        viewModel.handleEvent(ChangeEmailViewModel.ViewEvent.Confirm)
                    },
                    loading = inputState == InputState.OnLoading,
                )
            }
        }
    ) { innerPadding, stellaScrollState ->
        val focusRequester = remember { FocusRequester() }
        // Focus the e-mail field once when the screen is shown
        LaunchedEffect(Unit) {
            // Requesting focus works because the same requester is attached to the field below
            // through the focusRequester modifier.
            focusRequester.requestFocus()
        }

        StellaColumn(
            padding = innerPadding,
            scrollState = stellaScrollState
        ) {
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .testTag("ChangeEmail_textField_view"),
                modifierTextField = Modifier.semantics {
                    // Marks the inner text field as holding an e-mail address, so autofill can
                    // offer one.
                    contentType = ContentType.EmailAddress
                },
                label = stringResource(StringIds.emailLabel),
                value = email,
                maxLength = 255,
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel.handleEvent(ChangeEmailViewModel.ViewEvent.Confirm)
                }),
                error = inputState.emailErrorResource?.let { stringResource(it) },
                onValueChange = { value ->
                    viewModel.handleEvent(
                        ChangeEmailViewModel.ViewEvent.OnInputChanged(value)
                    )
                },
                onTrailingIconClick = {
                    viewModel.handleEvent(ChangeEmailViewModel.ViewEvent.OnInputChanged(""))
                },
                iconButtonResRight = DrawableIds.clear,
                showCounter = false,
            )

        }
    }
}

/**
 * Maps an error state to a message resource. The OnError errorResult is read as a validation
 * error, and each of its three cases picks its own message.
 */
private val InputState.emailErrorResource: Int?
    @StringRes get() = if (this is InputState.OnError<*>) {
        when (errorResult as AmountFormatter.ValidationError) {
            AmountFormatter.ValidationError.EMPTY -> StringIds.emailErrorEmpty
            AmountFormatter.ValidationError.NOT_VALID -> StringIds.emailErrorNotValid
            AmountFormatter.ValidationError.MAX_LENGTH -> StringIds.emailErrorMaxLength
        }
    } else {
        // Any state other than OnError yields null, so the field shows no error text.
        null
    }

/*
 * Renders a change-password form from a ChangePasswordViewState and sends every user action back
 * through the callback parameters. Its only local state is two focus requesters. The state flags
 * choose which of the continue and confirm buttons, the validation conditions and the
 * repeat-password field appear, and the screen just reads them. Focus goes to the password field
 * on first composition and moves to the repeat field when that field appears. While
 * confirmButtonLoading is set, both text fields are disabled.
 */
package changepassword.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.changepassword.validation.PasswordValidationItems
import app.password.change.ChangePasswordViewState
import app.theme.Theme
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun ChangePasswordScreen(
    state: ChangePasswordViewState,
    onPasswordInputChange: (String) -> Unit,
    onRepeatPasswordInputChange: (String) -> Unit,
    onContinueButtonClick: () -> Unit,
    onConfirmButtonClick: () -> Unit,
    onBackClick: (() -> Unit)? = null,
) {
    StellaScaffold(
        topBar = { scrollState ->
            StellaTopBar(
                scrollState,
                ChangePasswordComposables.getComposableLambda(),
                {
                    // The back button is shown only when a callback is passed; with the default
                    // null the top bar gets no back action.
                    onBackClick?.let { onBackClick ->
                        StellaTopBarBackButton(onBackClick)
                    }
                },
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(scrollState = scrollState) {
                // The continue and confirm flags are checked separately, so both buttons can show
                // at once, one above the other, or neither, leaving the bottom bar empty.
                if (state.continueButtonVisible) {
                    Button(
                        text = stringResource(R.string.continue_label),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = onContinueButtonClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangePassword_continue_button"),
                    )
                }

                if (state.confirmButtonVisible) {
                    Button(
                        text = stringResource(R.string.confirm_label),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = onConfirmButtonClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangePassword_confirm_button"),
                        loading = state.confirmButtonLoading,
                    )
                }
            }
        },
    ) { padding, scrollState ->
        val repeatPasswordFocusRequester = remember { FocusRequester() }
        // remember keeps the same requester across recompositions, so the instance attached
        // through the focusRequester modifier is the one requestFocus is later called on.
        val passwordFocusRequester = remember { FocusRequester() }

        // Keyed on Unit, this runs once when the screen enters composition, so recompositions
        // caused by typing do not pull focus back here.
        LaunchedEffect(Unit) {
            passwordFocusRequester.requestFocus()
        }

        StellaColumn(
            padding = padding,
            scrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.columnSpacing),
        ) {
            // infoLabel is read as a string resource id, so the state decides which message to
            // show without holding text itself.
            Text(
                text = stringResource(state.infoLabel),
                modifier = Modifier.testTag("ChangePassword_info_label"),
                color = Theme.colors.text,
                style = Theme.typography.body,
            )

            // Pressing Done on the keyboard calls the continue callback even when the continue
            // button is hidden.
            TextField(
                value = state.passwordInput,
                onValueChange = onPasswordInputChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(passwordFocusRequester)
                    .testTag("ChangePassword_info_input"),
                label = stringResource(R.string.password_label),
                isError = state.markError,
                enabled = !state.confirmButtonLoading,
                maxLines = 1,
                visualTransformation = VisualTransformation.Password(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { onContinueButtonClick() }),
            )

            // The validation items appear only while conditionsVisible is set.
            if (state.conditionsVisible) {
                // markError is passed here as well as to the password field, so the field and the
                // condition list show the error state together.
                PasswordValidationItems(
                    state.passwordConditions,
                    state.markError,
                )
            }

            // Since the repeat field and its effect sit inside this branch, hiding the field
            // removes both from composition.
            if (state.repeatPasswordInputVisible) {
                TextField(
                    value = state.repeatPasswordInput,
                    onValueChange = onRepeatPasswordInputChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(repeatPasswordFocusRequester)
                        .testTag("ChangePassword_info_inputRepeat"),
                    label = stringResource(R.string.repeat_password_label),
                    supportingText =
                        if (state.repeatPasswordError) {
                            // This error text appears only while repeatPasswordError is set;
                            // returning null otherwise leaves the field with no supporting line.
                            stringResource(R.string.repeat_password_error)
                        } else {
                            null
                        },
                    isError = state.repeatPasswordError,
                    enabled = !state.confirmButtonLoading,
                    maxLines = 1,
                    visualTransformation = VisualTransformation.Password(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { onConfirmButtonClick() }),
                )

                // This effect enters composition only when the repeat field first becomes visible,
                // so focus moves there at that moment. It runs again each time the field is hidden
                // and shown.
                LaunchedEffect(Unit) {
                    repeatPasswordFocusRequester.requestFocus()
                }
            }
        }
    }
}

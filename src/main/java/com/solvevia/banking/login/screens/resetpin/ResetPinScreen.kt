/*
 * Renders the PIN reset form and connects its input to ResetPinViewModel and to the caller's
 * action handler. ResetPinScreen collects the view model's state and keeps three pieces of local
 * state: the captcha token, a processing flag and whether LoginProblemsScreen is visible.
 * ResetPinContent draws the form and reports each user interaction as a ResetPinEvent, which
 * handleFormAction routes to the view model, to local state or to the caller. Results from the
 * view model's effect stream go through handleResult, which turns them into ResetPinAction values
 * and then clears the stored token and the view model's error.
 */
package com.solvevia.banking.login.screens.resetpin

import android.content.res.Resources
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.login.captcha.FriendlyCaptcha
import stella.content.StellaColumn
import app.text3.resolveComposable
import app.text3.resolveString
import ui.state.collectEventStateTriggers
import app.banking.support.defaultString
import app.alnenia.LoginProblemsScreen
import res.R
import resetpin.ResetPinAction
import resetpin.ResetPinResult
import resetpin.ResetPinViewState
import stella.content.component.StellaSpacer
import stella.StellaScaffold
import stellatextfield.StellaTextField
import stellatextfield.StellaTextFieldType
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import tracking2.LoginTrackingKey

/**
 * Entry composable. It takes the view model from Koin by default, and the caller supplies the
 * ResetPinAction handler that receives navigation-level outcomes.
 */
@Composable
internal fun ResetPinScreen(
    viewModel: ResetPinViewModel = koinViewModel(),
    onActionHandler: (ResetPinAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates made in the background appear on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val resources = LocalResources.current
    // Despite its name, this holds the captcha token delivered by OnCaptchaChallengeCompleted. It
    // is null until a challenge completes and is set back to null after each result.
    var errorMessage: String? by remember { mutableStateOf(value = null) }
    // Passed to FriendlyCaptcha. handleResult sets it to true after it handles a result.
    var isProcessing: Boolean by remember { mutableStateOf(value = false) }
    // This screen-local flag controls LoginProblemsScreen visibility and is separate from
    // viewModel.isResetEnabled, which handleFormAction reads.
    var isResetEnabled by remember { mutableStateOf(false) }
    // Keyed on uiState, so a new state object rebuilds the derived value. Example: username "abc",
    // password "" gives false.
    val isSubmitEnabled by remember(uiState) { derivedStateOf { uiState.isFormComplete() } }

    // The handler is remembered with its three inputs as keys, so the same lambda instance is
    // reused across recompositions until one of those inputs changes.
    uiState.effect.collectEventStateTriggers(
        onTriggered = remember(onActionHandler, resources, viewModel) {
            { result: ResetPinResult ->
                onActionHandler.handleResult(
                    resources = resources,
                    viewModel = viewModel,
                    setProcessing = { isProcessing = it },
                    setErrorMessage = { errorMessage = it },
                    result = result,
                )
            }
        },
    )

    // The setters and getter capture the delegated local vars, so the event handler always reads
    // and writes the current token and visibility values.
    ResetPinContent(
        state = uiState,
        helpUrl = viewModel.helpUrl,
        isProcessing = isProcessing,
        isSubmitEnabled = isSubmitEnabled,
        isResetEnabled = isResetEnabled,
        onEvent = remember(viewModel, onActionHandler, onToolbarNavigateBack) {
            { event: ResetPinEvent ->
                handleFormAction(
                    viewModel = viewModel,
                    onActionHandler = onActionHandler,
                    setResetEnabled = { isResetEnabled = it },
                    onToolbarNavigateBack = onToolbarNavigateBack,
                    getErrorMessage = { errorMessage },
                    setErrorMessage = { errorMessage = it },
                    event = event,
                )
            }
        },
        onScreenVisible = { viewModel.trackLogin(LoginTrackingKey.resetPinScreen()) },
        onLoginTrackingKey = viewModel::trackLogin,
    )

}

/**
 * Stateless form: all input is read from state, and every change is sent out through onEvent.
 */
@Composable
private fun ResetPinContent(
    state: ResetPinViewState?,
    helpUrl: String,
    isProcessing: Boolean = false,
    isSubmitEnabled: Boolean,
    isResetEnabled: Boolean = false,
    onEvent: (ResetPinEvent) -> Unit,
    onScreenVisible: () -> Unit,
    onLoginTrackingKey: (LoginTrackingKey) -> Unit,
) {
    // onFirstVisible reports the screen-view tracking key when the scaffold first becomes visible.
    StellaScaffold(
        modifier = Modifier.onFirstVisible { onScreenVisible() },

        topBar = { scrollBehavior ->
            StellaTopBar(
                stellaScrollState = scrollBehavior,
                title = { Text(text = stringResource(id = R.string.login_reset_pin_title)) },
                navigationIcon = {
                    StellaTopBarBackButton(onNavigateBack = { onEvent(ResetPinEvent.OnToolbarNavigateBack) })
                },
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                stellaScrollState = stellaScrollState,
            ) {
                // Enabled only when isFormComplete holds, and shows loading while the view model
                // reports isInProgress.
                Button(
                    modifier = Modifier.fillMaxWidth().testTag("CredentialsLogin_login_button"),
                    text = stringResource(id = R.string.stellabanking_login_resetpin_button_continue),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onEvent(ResetPinEvent.OnLoginClicked) },
                    enabled = isSubmitEnabled,
                    loading = state?.isInProgress == true,
                )
            }
        },

        content = { innerPadding, scrollState ->

            StellaColumn(
                padding = innerPadding,
                scrollState = scrollState,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Taken inside the column so the keyboard actions of both text fields can use
                // them.
                val focusManager = LocalFocusManager.current
                val keyboardController = LocalSoftwareKeyboardController.current

                Text(
                    text = stringResource(id = R.string.login_reset_pin_description),
                    style = Theme.typography.body,
                    color = Theme.colors.textPrimary,
                )
                StellaSpacer()
                // Username field. The IME Next action moves focus to the password field, and the
                // clear icon sends String.defaultString() as a typed value, so clearing follows
                // the same view model path as typing.
                StellaTextField(
                    modifier = Modifier.testTag("CredentialsLogin_username_textField"),
                    textFieldModifier = Modifier.semantics { contentType = ContentType.Username },
                    label = stringResource(id = R.string.username_label),
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        platformImeOptions = PlatformImeOptions(),
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    trailingIcon = R.drawable.ic_clear,
                    value = state?.username ?: String.defaultString(),
                    onValueChange = { onEvent(ResetPinEvent.OnUsernameTyped(it)) },
                    onTrailingIconClick = { onEvent(ResetPinEvent.OnUsernameTyped(String.defaultString())) },
                )
                StellaSpacer(Theme.dimens.large)
                // Password field. Its IME Next action hides the keyboard instead of moving focus,
                // because no further input follows. The error text comes from state.error, and
                // isError is true only when that error is non-null.
                StellaTextField(
                    modifier = Modifier.testTag("CredentialsLogin_password_textField"),
                    textFieldModifier = Modifier.semantics { contentType = ContentType.Password },
                    label = stringResource(id = R.string.password_label),
                    type = StellaTextFieldType.Password(true),
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next,
                        platformImeOptions = PlatformImeOptions(),
                    ),
                    keyboardActions = KeyboardActions(onNext = { keyboardController?.hide() }),
                    isError = state?.error != null,
                    errorText = state?.error?.resolveComposable(),
                    value = state?.password ?: String.defaultString(),
                    onValueChange = { onEvent(ResetPinEvent.OnPasswordTyped(it)) },
                )
                StellaSpacer(Theme.dimens.large)
                // Only sets the local flag that shows LoginProblemsScreen. Nothing is sent to the
                // view model.
                Button(
                    modifier = Modifier.fillMaxWidth().testTag("CredentialsLogin_problems_button"),
                    text = stringResource(id = R.string.login_problems_button),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.secondary,
                    onClick = { onEvent(ResetPinEvent.OnResetPinProblemsClicked) },
                )
                StellaSpacer(Theme.dimens.large)
                // Each completed challenge sends its token through onEvent, and handleFormAction
                // stores it in the local token state.
                FriendlyCaptcha({ onEvent(ResetPinEvent.OnCaptchaChallengeCompleted(it)) }, helpUrl, isProcessing)
                StellaSpacer()
            }

            LoginProblemsScreen(
                visible = isResetEnabled,
                onDismissRequest = { onEvent(ResetPinEvent.OnRestPinProblemsDismissed) },
                trackEvent = onLoginTrackingKey,
                itemClickAction = { onEvent(ResetPinEvent.OnWebLinkClicked(it)) },
            )
        },
    )
}

/**
 * Example: isInProgress false, username "abc" and password "   " returns false, because a
 * whitespace-only password counts as blank.
 */
private fun ResetPinViewState.isFormComplete(): Boolean {
    return !this.isInProgress && !this.username.isBlank() && !this.password.isBlank()
}

/**
 * Extension on the caller's action handler. It maps Success to OnResetPinSuccess with the
 * user-switch flag, Error to OnError with the message resolved against resources, and
 * UpdateRequired to OnAppOutdated.
 */
private fun ((ResetPinAction) -> Unit).handleResult(
    resources: Resources,
    viewModel: ResetPinViewModel,
    setProcessing: (Boolean) -> Unit,
    setErrorMessage: (String?) -> Unit,
    result: ResetPinResult,
) {
    when (result) {
        is ResetPinResult.Success -> this.invoke(ResetPinAction.OnResetPinSuccess(result.isUserSwitched))
        is ResetPinResult.Error -> this.invoke(ResetPinAction.OnError(result.error.resolveString(resources)))
        is ResetPinResult.UpdateRequired -> this.invoke(ResetPinAction.OnAppOutdated)
    }
    // These steps run after every result type, so a later submit needs a new captcha token unless
    // the view model does not require one.
    setProcessing(true)
    setErrorMessage(null)
    viewModel.clearError()
}

/**
 * Single dispatcher for every ResetPinEvent. Typing goes to the view model, the captcha token and
 * the LoginProblemsScreen flag go to local state, and links, outcomes and back navigation go to
 * the caller.
 */
private fun handleFormAction(
    viewModel: ResetPinViewModel,
    onActionHandler: (ResetPinAction) -> Unit,
    setResetEnabled: (Boolean) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    getErrorMessage: () -> String?,
    setErrorMessage: (String) -> Unit,
    event: ResetPinEvent,
) {
    when (event) {
        is ResetPinEvent.OnUsernameTyped -> viewModel.onUsernameTyped(event.username)
        is ResetPinEvent.OnPasswordTyped -> viewModel.onPasswordTyped(event.password)
        is ResetPinEvent.OnCaptchaChallengeCompleted -> setErrorMessage(event.token)
        is ResetPinEvent.OnLoginClicked -> {
            // Without a captcha token the challenge has to be completed first when a captcha is required
            if (getErrorMessage() != null || !(viewModel.isResetEnabled)) {
                // When viewModel.isResetEnabled is false, this call is made even if the token is
                // still null, so the view model receives null.
                viewModel.submitCaptcha(getErrorMessage())
            } else {
                // This branch is reached only when viewModel.isResetEnabled is true and no token
                // has been stored yet.
                onActionHandler(ResetPinAction.OnCaptchaChallengeUncompleted)
            }
        }
        is ResetPinEvent.OnWebLinkClicked -> onActionHandler(ResetPinAction.OnWebLinkClicked(event.url))
        is ResetPinEvent.OnResetPinProblemsClicked -> {
            // Shows LoginProblemsScreen, which stays visible until it reports a dismiss.
            setResetEnabled(true)
        }
        is ResetPinEvent.OnRestPinProblemsDismissed -> {
            // Triggered by LoginProblemsScreen's dismiss request, which hides it again.
            setResetEnabled(false)
        }
        is ResetPinEvent.OnToolbarNavigateBack -> onToolbarNavigateBack()
    }
}

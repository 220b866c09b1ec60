/*
 * Shows the username and password login form and sends each user event to the view model, to local
 * screen state or to the caller's navigation callback. The public composable collects the view
 * model state and keeps screen-local state: problems sheet visibility, the latest captcha token
 * and whether the captcha widget shows. It turns each CredentialsLoginEvent into one of those
 * three effects. The private overload only draws from the values it receives and reports back
 * through onEvent. Login results arrive in state.effect, and handleEvent turns them into caller
 * actions and then clears the view model's error.
 */
package com.solvevia.banking.login.screens.login.credentialslogin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillManager
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalAutofillManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alnenia.LoginProblemsScreen as LoginProblemsBottomSheet
import app.login.captcha.FriendlyCaptcha
import app.text3.resolveString
import app.theme.Theme
import header2.LoginHeader
import login2.CredentialsLoginViewState as CredentialsLoginState
import login2.LoginEvent as CredentialsLoginAction
import login2.LoginResult
import com.solvevia.banking.login.R
import tracking2.LoginTrackingKey
import org.koin.androidx.compose.koinViewModel
import bottombar.StellaBottomBar
import compose.button.LoadingButton
import compose.button.MediumSecondaryButton
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer
import stellatextfield.StellaTextField
import stellatextfield.StellaTextFieldType
import ui.state.CollectEventStateTriggers

/**
 * Stateful entry point that owns the view model and the local state, and gives drawing to the
 * private overload below.
 */
@Composable
fun CredentialsLoginScreen(
    viewModel: CredentialsLoginViewModel = koinViewModel(),
    onLoginAction: (CredentialsLoginAction) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // These values use remember rather than rememberSaveable, so they reset when the activity is
    // recreated or the screen leaves composition.
    var showProblemPage by remember { mutableStateOf(false) }
    // Null until the captcha widget completes a challenge, and null again after each login uses
    // it.
    var token by remember { mutableStateOf<String?>(null) }
    // Controls whether the captcha widget is drawn, while viewModel.isCaptchaEnabled says whether
    // a captcha is required at all.
    var isCaptchaEnabled by remember { mutableStateOf(false) }
    // Nullable because autofill may be unavailable; handleEvent only commits when a manager
    // exists.
    val autofillManager = LocalAutofillManager.current

    // Each login result carried in the state's effect goes to handleEvent, together with the
    // autofill manager and the caller's callback.
    CollectEventStateTriggers(state.effect) { value ->
        handleEvent(value, autofillManager, onLoginAction, viewModel)
    }

    CredentialsLoginScreen(
        state = state,
        captchaSiteKey = viewModel.captchaSiteKey,
        isLoginProblemsVisible = showProblemPage,
        isCaptchaEnabled = isCaptchaEnabled,
        onEvent = { action ->
            when (action) {
                is CredentialsLoginEvent.OnLoginClicked -> {
                    // Copies the delegated var into a local val, because a local delegated
                    // property cannot be smart cast and the check and the call must see the same
                    // token.
                    val currentToken = token
                    // Without a captcha token a login that needs a captcha is sent to the captcha first
                    if (currentToken == null && viewModel.isCaptchaEnabled) {
                        // For example, a first tap with a required captcha and no token sends no
                        // login. The caller is told the challenge is uncompleted and the widget is
                        // switched on, so the next tap after a solved challenge takes the else
                        // branch.
                        onLoginAction(CredentialsLoginAction.OnCaptchaChallengeUncompleted)
                        isCaptchaEnabled = true
                    } else {
                        // The token is still null here when no captcha is required.
                        viewModel.login(currentToken)
                        // Turns the captcha on after the first submit attempt (when the app
                        // config asks for one) and never back off, so later attempts run with it.
                        isCaptchaEnabled = viewModel.isCaptchaEnabled
                        // Cleared so each token serves one login attempt only, and a later attempt
                        // must wait for the widget to deliver a new one.
                        token = null
                    }
                }
                is CredentialsLoginEvent.OnLoginProblemsClicked -> showProblemPage = true
                is CredentialsLoginEvent.OnLoginProblemsDismissed -> showProblemPage = false
                is CredentialsLoginEvent.OnOpenAccountClicked -> {
                    // Records the tracking key before handing navigation to the caller.
                    viewModel.onEvent(LoginTrackingKey.openNewAccount)
                    onLoginAction(CredentialsLoginAction.OnOpenAccountClicked)
                }
                is CredentialsLoginEvent.OnUsernameTyped -> viewModel.updateUsername(action.username)
                is CredentialsLoginEvent.OnPasswordTyped -> viewModel.updatePassword(action.password)
                is CredentialsLoginEvent.OnWebLinkClicked -> onLoginAction(CredentialsLoginAction.OnWebLinkClicked(action.url))
                is CredentialsLoginEvent.OnCaptchaChallengeCompleted -> token = action.token
            }
        },
        onScreenTracked = { viewModel.onEvent(LoginTrackingKey.credentials) },
        onTrackingKey = { viewModel.onEvent(it) },
    )
}

/**
 * Stateless overload: every value comes from parameters and every user input leaves through
 * onEvent, so it can be driven without a view model.
 */
@Composable
private fun CredentialsLoginScreen(
    state: CredentialsLoginState,
    captchaSiteKey: String,
    isLoginProblemsVisible: Boolean = false,
    onEvent: (CredentialsLoginEvent) -> Unit,
    isCaptchaEnabled: Boolean = false,
    onScreenTracked: () -> Unit,
    onTrackingKey: (LoginTrackingKey) -> Unit,
) {
    // Keyed on state because canSubmit reads plain fields that derivedStateOf cannot observe, so
    // the key is what recomputes the value when a new state object arrives.
    val canSubmitLogin by remember(state) { derivedStateOf { canSubmit(state) } }
    // onFirstVisible reports the screen view once, when the scaffold first becomes visible.
    StellaScaffold(
        modifier = Modifier.onFirstVisible { onScreenTracked() },
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Disabled until canSubmit allows it, and it shows progress while
                // state.isInProgress is true.
                LoadingButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CredentialsLogin_login_button"),
                    text = stringResource(R.string.login_button),
                    enabled = canSubmitLogin,
                    isLoading = state.isInProgress,
                    onClick = { onEvent(CredentialsLoginEvent.OnLoginClicked) },
                )
                MediumSecondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CredentialsLogin_openNewAccount_button"),
                    text = stringResource(R.string.open_new_account_button),
                    onClick = { onEvent(CredentialsLoginEvent.OnOpenAccountClicked) },
                )
            }
        },
    ) { innerPadding, scrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = scrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoginHeader()
            StellaSpacer()
            // The Username content type lets autofill fill the field and later save it. The clear
            // icon sends an empty username, which turns canSubmit to false.
            StellaTextField(
                modifier = Modifier.testTag("CredentialsLogin_username_textField"),
                textFieldModifier = Modifier.semantics { contentType = ContentType.Username },
                label = stringResource(R.string.username_label),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                trailingIcon = R.drawable.ic_clear,
                value = state.username,
                enabled = !state.isInProgress,
                onValueChange = { onEvent(CredentialsLoginEvent.OnUsernameTyped(it)) },
                onTrailingIconClick = { onEvent(CredentialsLoginEvent.OnUsernameTyped("")) },
            )
            StellaSpacer(Theme.dimens.large)
            // The Done key sends the same login event as the button. When state.error is set, the
            // field is marked as an error and shows the text resolved against the current
            // resources.
            StellaTextField(
                modifier = Modifier.testTag("CredentialsLogin_password_textField"),
                textFieldModifier = Modifier.semantics { contentType = ContentType.Password },
                label = stringResource(R.string.password_label),
                type = StellaTextFieldType.Password(true),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    platformImeOptions = PlatformImeOptions(),
                ),
                keyboardActions = KeyboardActions(onDone = { onEvent(CredentialsLoginEvent.OnLoginClicked) }),
                isError = state.error != null,
                errorText = state.error?.resolveString(LocalContext.current.resources),
                value = state.password,
                enabled = !state.isInProgress,
                onValueChange = { onEvent(CredentialsLoginEvent.OnPasswordTyped(it)) },
                readOnly = false,
            )
            StellaSpacer(Theme.dimens.large)
            MediumSecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CredentialsLogin_problems_button"),
                text = stringResource(R.string.login_problems_button),
                onClick = { onEvent(CredentialsLoginEvent.OnLoginProblemsClicked) },
            )
            StellaSpacer(Theme.dimens.large)
            // Every token the captcha delivers replaces the stored one until the next login
            // consumes it. The widget is shown once a login has been tried.
            if (isCaptchaEnabled) {
                // The widget receives the site key from the view model and reports each solved
                // challenge as a token event.
                FriendlyCaptcha(
                    onCaptchaChallengeCompleted = { onEvent(CredentialsLoginEvent.OnCaptchaChallengeCompleted(it)) },
                    friendlyCaptchaSiteKey = captchaSiteKey,
                )
            }
            StellaSpacer()
        }
        // The sheet is always composed and shown or hidden by the flag. Its links are forwarded as
        // web link events, and its tracking keys go to the view model.
        LoginProblemsBottomSheet(
            visible = isLoginProblemsVisible,
            onDismissRequest = { onEvent(CredentialsLoginEvent.OnLoginProblemsDismissed) },
            trackEvent = onTrackingKey,
            itemClickAction = { onEvent(CredentialsLoginEvent.OnWebLinkClicked(it)) },
        )
    }
}

/**
 * True only when no login is running and both fields have a non-whitespace character. For example,
 * username "  " gives false, while username "a" with password "x" and no login in progress gives
 * true.
 */
private fun canSubmit(state: CredentialsLoginState) = state.isInProgress.not() && state.username.isBlank().not()
        && state.password.isBlank().not()

/**
 * Maps one login result to at most one caller action, then clears the view model's error.
 */
private fun handleEvent(
    value: LoginResult?,
    autofillManager: AutofillManager?,
    onEvent: (CredentialsLoginAction) -> Unit,
    viewModel: CredentialsLoginViewModel,
) {
    // The `when` covers every result type, and each one maps to exactly one action of the login.
    when (value) {
        is LoginResult.Success -> {
            // Lets autofill save the credentials of the successful login
            autofillManager?.commit()
            // Forwards the enrollment and password-change flags so the caller can pick the next
            // screen.
            onEvent(CredentialsLoginAction.OnLoginSuccess(value.isEnrolled, value.isPasswordChangeRequired))
        }
        is LoginResult.Failure.AppOutdated -> onEvent(CredentialsLoginAction.OnAppOutdated)
        is LoginResult.Failure.UserBlocked -> onEvent(CredentialsLoginAction.OnUserBlocked(value.until))
        is LoginResult.Failure.PasswordChangeMandated -> onEvent(CredentialsLoginAction.OnPasswordChangeMandated)
        is LoginResult.Failure.Other -> onEvent(CredentialsLoginAction.OnError(value.errorText))
        // No result yet, so no action is sent, but clearError below still runs.
        null -> Unit
    }
    // Runs after every branch, so every handled result is followed by exactly one `clearError`
    // call, whatever its kind.
    viewModel.clearError()
}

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import captcha.Captcha
import events.EventEffect
import header2.LoginHeader
import loginmodel.CredentialsLoginAction
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginEvent
import loginmodel.CredentialsLoginState
import loginproblems.LoginProblemsBottomSheet
import loginresources.R
import logintracking.LoginTrackingEvent
import org.koin.androidx.compose.koinViewModel
import bottombar.StellaBottomBar
import stellabutton.StellaButton
import stellabutton.StellaButtonSize
import stellabutton.StellaButtonStyle
import stella.content.StellaColumn
import stellascaffold.StellaScrollScaffold
import stella.content.component.StellaSpacer
import stellatextfield.StellaTextField
import stellatextfield.StellaTextFieldType
import stellatheme.StellaTheme
import stringextensions.empty
import uitext.asString

@Composable
fun CredentialsLoginScreen(
    viewModel: CredentialsLoginViewModel = koinViewModel(),
    onActionHandler: (CredentialsLoginAction) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // These survive recomposition only; with `remember`, the problems sheet, a pending captcha
    // token and the captcha flag reset if the screen is recreated.
    var showProblemPage by remember { mutableStateOf(false) }
    var token by remember { mutableStateOf<String?>(null) }
    var isCaptchaEnabled by remember { mutableStateOf(false) }
    val autofillManager = LocalAutofillManager.current

    EventEffect(state.loginAction) { value ->
        handleEvent(value, autofillManager, onActionHandler, viewModel)
    }

    CredentialsLoginScreen(
        state = state,
        helpUrl = viewModel.helpUrl(),
        isLoginProblemsVisible = showProblemPage,
        isCaptchaEnabled = isCaptchaEnabled,
        onEvent = { action ->
            when (action) {
                is CredentialsLoginUiFeature.LOGIN -> {
                    // The delegated `token` cannot be smart-cast, so it is copied to a local
                    // before the null check and the login call.
                    val currentToken = token
                    // Without a captcha token a login that needs a captcha is sent to the captcha first
                    if (currentToken == null && viewModel.isCaptchaRequired()) {
                        onActionHandler(CredentialsLoginAction.ShowCaptcha)
                    } else {
                        // Passes the captured token, which may be null when no captcha is
                        // required.
                        viewModel.login(currentToken)
                        // Turns the captcha on after the first submit attempt and never back off,
                        // so later attempts run with the captcha enabled.
                        isCaptchaEnabled = true
                        // Clears the token after one use, so each captcha token goes with a single
                        // login call.
                        token = null
                    }
                }
                is CredentialsLoginUiFeature.ON_LOGIN_PROBLEM_CLICK -> showProblemPage = true
                is CredentialsLoginUiFeature.ON_LOGIN_PROBLEM_DISMISSED -> showProblemPage = false
                is CredentialsLoginUiFeature.OPEN_NEW_ACCOUNT -> {
                    // Tracking is sent before the navigation request.
                    viewModel.onUiEvent(LoginTrackingEvent.openNewAccountClicked())
                    onActionHandler(CredentialsLoginAction.NavigateToOpenAccount)
                }
                is CredentialsLoginUiFeature.IBAN -> viewModel.onChangeProportio(action.iban)
                is CredentialsLoginUiFeature.PASSWORD -> viewModel.onChangePass(action.pass)
                is CredentialsLoginUiFeature.OPEN_LINK -> onActionHandler(CredentialsLoginAction.OpenUrl(action.url))
                is CredentialsLoginUiFeature.CHANGE_CAPTCHA -> token = action.token
            }
        },
        onScreenTracked = { viewModel.onUiEvent(LoginTrackingEvent.screenViewed()) },
        onTrackingKey = { viewModel.onUiEvent(it) },
    )
}

/**
 * Stateless overload: everything shown comes in as parameters and every user input goes out
 * through `onEvent`.
 */
@Composable
private fun CredentialsLoginScreen(
    state: CredentialsLoginState,
    helpUrl: String,
    isLoginProblemsVisible: Boolean = false,
    onEvent: (CredentialsLoginUiFeature) -> Unit,
    isCaptchaEnabled: Boolean = false,
    onScreenTracked: () -> Unit,
    onTrackingKey: (LoginTrackingEvent) -> Unit,
) {
    // Keyed on `state`, so the flag is rebuilt whenever a new state arrives; `canSubmit` reads
    // only plain values of that state.
    val canSubmitLogin by remember(state) { derivedStateOf { canSubmit(state) } }
    StellaScrollScaffold(
        modifier = Modifier.onFirstVisible { onScreenTracked() },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                StellaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CredentialsLogin_login_button"),
                    text = stringResource(R.string.login_button),
                    size = StellaButtonSize.Large,
                    style = StellaButtonStyle.Primary,
                    enabled = canSubmitLogin,
                    isLoading = state.isLoading(),
                    onClick = { onEvent(CredentialsLoginUiFeature.LOGIN) },
                )
                StellaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CredentialsLogin_openNewAccount_button"),
                    text = stringResource(R.string.open_new_account_button),
                    size = StellaButtonSize.Large,
                    style = StellaButtonStyle.Secondary,
                    onClick = { onEvent(CredentialsLoginUiFeature.OPEN_NEW_ACCOUNT) },
                )
            }
        },
    ) { innerPadding, scrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            scrollState = scrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoginHeader()
            StellaSpacer()
            // Clearing the field goes through the same IBAN event with an empty string, so the
            // view model sees one path for every edit.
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
                value = state.proportio(),
                enabled = !state.isLoading(),
                onValueChange = { onEvent(CredentialsLoginUiFeature.IBAN(it)) },
                onTrailingIconClick = { onEvent(CredentialsLoginUiFeature.IBAN(String.empty())) },
            )
            StellaSpacer(StellaTheme.spacing.large)
            // The Done key on the password field sends the same LOGIN event as the login button.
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
                keyboardActions = KeyboardActions(onDone = { onEvent(CredentialsLoginUiFeature.LOGIN) }),
                isError = state.error != null,
                errorText = state.error?.asString(),
                value = state.password(),
                enabled = !state.isLoading(),
                onValueChange = { onEvent(CredentialsLoginUiFeature.PASSWORD(it)) },
                readOnly = false,
            )
            StellaSpacer(StellaTheme.spacing.large)
            StellaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CredentialsLogin_problems_button"),
                text = stringResource(R.string.login_problems_button),
                size = StellaButtonSize.Large,
                style = StellaButtonStyle.Secondary,
                onClick = { onEvent(CredentialsLoginUiFeature.ON_LOGIN_PROBLEM_CLICK) },
            )
            StellaSpacer(StellaTheme.spacing.large)
            // Every token the captcha delivers replaces the stored one until the next login
            // consumes it.
            Captcha(
                onToken = { onEvent(CredentialsLoginUiFeature.CHANGE_CAPTCHA(it)) },
                url = helpUrl,
                isEnabled = isCaptchaEnabled,
            )
            StellaSpacer()
        }
        // The problems sheet sits outside the scrolling column and is shown or hidden only by
        // `isLoginProblemsVisible`.
        LoginProblemsBottomSheet(
            isVisible = isLoginProblemsVisible,
            onDismiss = { onEvent(CredentialsLoginUiFeature.ON_LOGIN_PROBLEM_DISMISSED) },
            onTrackingKey = onTrackingKey,
            onLinkClick = { onEvent(CredentialsLoginUiFeature.OPEN_LINK(it)) },
        )
    }
}

/**
 * Submit needs an idle state and non-blank username and password. Whitespace counts as blank: a
 * password of "   " keeps the button disabled.
 */
private fun canSubmit(state: CredentialsLoginState) = state.isLoading().not() && state.proportio().isBlank().not()
        && state.password().isBlank().not()

private fun handleEvent(
    value: CredentialsLoginEvent,
    autofillManager: AutofillManager?,
    onEvent: (CredentialsLoginAction) -> Unit,
    viewModel: CredentialsLoginViewModel,
) {
    // The `when` covers every event type, and each one maps to exactly one navigation action.
    when (value) {
        is CredentialsLoginEvent.LoginSucceeded -> {
            // Lets autofill save the credentials of the successful login
            autofillManager?.commit()
            // Autofill is committed before navigating away; `?.` skips the commit when no autofill
            // manager is available.
            onEvent(CredentialsLoginAction.NavigateToPhotoTan(value.userName, value.token))
        }
        is CredentialsLoginEvent.Navigation.UpdateApp -> onEvent(CredentialsLoginAction.NavigateToUpdateApp)
        is CredentialsLoginEvent.Navigation.Migration -> onEvent(CredentialsLoginAction.NavigateToMigration(value.token))
        is CredentialsLoginEvent.Navigation.Blocked -> onEvent(CredentialsLoginAction.NavigateToBlocked)
        is CredentialsLoginEvent.Navigation.Error -> onEvent(CredentialsLoginAction.ShowError(value.message))
    }
    // Runs after every branch, so every handled event is followed by exactly one `clearAction`
    // call, whatever its kind.
    viewModel.clearAction()
}

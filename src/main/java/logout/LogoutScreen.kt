/*
 * Renders the logout screen: a header, a title and message taken from the view state's string
 * resources, an optional captcha widget, and a bottom bar with two action buttons. The captcha
 * widget writes its token into local remembered state. The "login again" button reads that state
 * when clicked and passes it inside the auth event. All user actions go out through the single
 * onActionHandler callback rather than being handled here.
 */
package logout

import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.login.captcha.FriendlyCaptcha
import stella.content.StellaColumn
import header2.LoginHeader
import login.R
import auth.session.AuthEvent
import auth.session.LogoutViewState
import stella.content.component.StellaSpacer as StellaColumnSpacer
import stella.StellaScaffold
import app.theme.Theme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

@Composable
fun LogoutScreen(viewState: LogoutViewState, captchaSiteKey: String, onActionHandler: (AuthEvent) -> Unit) {

    // Token delivered by the captcha widget, sent along with the login action
    var captchaToken by remember { mutableStateOf<String?>(null) }

    StellaScaffold(
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Sends whatever token is held at click time, which is null if the captcha is
                // hidden or not yet completed.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("Logout_loginButton_button"),
                    text = stringResource(R.string.logout_login_button),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onActionHandler(AuthEvent.OnLoginAgainClicked(captchaToken)) }
                )
                // Carries no captcha token, so switching user works whether or not the captcha was
                // solved.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("Logout_switchUserButton_button"),
                    text = stringResource(R.string.logout_switch_user_button),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.tertiary,
                    onClick = { onActionHandler(AuthEvent.OnSwitchUserClicked) }
                )
            }
        }
    ) { innerPadding, scrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = scrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoginHeader()
            StellaColumnSpacer()
            Text(
                modifier = Modifier.testTag("Logout_title_text"),
                text = stringResource(viewState.titleRes),
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = Theme.typography.headline,
            )
            // Uses the theme's spacing value as the gap, tighter than the default spacer used
            // around it.
            StellaColumnSpacer(Dp(Theme.dimens.spacing.value))
            Text(
                modifier = Modifier.testTag("Logout_subtitle_text"),
                text = stringResource(viewState.messageRes),
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = Theme.typography.body,
            )
            StellaColumnSpacer()
            // Only the view state's flag is checked here, and when it is false captchaToken stays
            // null for the whole screen.
            if (viewState.isCaptchaRequired) {
                // Each completed challenge replaces the stored token with the latest one.
                FriendlyCaptcha(
                    onCaptchaChallengeCompleted = { token -> captchaToken = token },
                    friendlyCaptchaSiteKey = captchaSiteKey,
                )
            }
        }
    }
}

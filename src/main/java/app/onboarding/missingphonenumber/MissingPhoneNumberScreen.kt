/*
 * Renders a vertically centered illustration with a title and message, plus a bottom bar holding
 * two full-width buttons. The scaffold passes one scroll state to both the bottom bar and the
 * content column, so both follow the same scrolling. The screen keeps no state of its own and
 * hands navigation to its two callbacks. One callback receives a URL string read from resources,
 * and the other takes no argument.
 */
package app.onboarding.missingphonenumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources.ids.ImageIds
import resources.ids.TextIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

@Composable
fun MissingPhoneNumberScreen(
    onNavigateToWeb: (String) -> Unit,
    onNavigateToLogin: () -> Unit,
) {
    StellaScaffold(
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                stellaScrollState = stellaScrollState,
            ) {
                // The URL is resolved here during composition because stringResource is composable
                // and cannot be called inside the onClick lambda. The lambda captures the already
                // resolved string.
                val changePhoneNumberUrlString = stringResource(TextIds.changePhoneNumberUrl)
                // This is the primary action, and its trailing external-link icon matches that it
                // passes a URL to onNavigateToWeb.
                Button(
                    text = stringResource(TextIds.changePhoneNumberButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onNavigateToWeb(changePhoneNumberUrlString) },
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = ImageIds.externalLinkIcon,
                )

                // onNavigateToLogin is passed directly because it already has the () -> Unit shape
                // that onClick expects, so no wrapping lambda is needed.
                Button(
                    text = stringResource(TextIds.loginButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.tertiary,
                    onClick = onNavigateToLogin,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                scrollState = stellaScrollState,
                verticalArrangement = Arrangement.Center,
                content = {
                    StellaIllustration(
                        icon = ImageIds.missingPhoneNumberIllustration,
                        titleRes = TextIds.missingPhoneNumberTitle,
                        messageRes = TextIds.missingPhoneNumberBody,
                    )
                },
            )
        },
    )
}

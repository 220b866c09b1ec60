/*
 * Renders the verification warning screen: the shared scroll content shows the warning
 * illustration, and the bottom bar holds one full-width primary button that hands the resolved
 * warning link to the caller's navigation callback.
 */
package app.onboarding.warning

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import button.Button
import button.ButtonColors
import button.ButtonTypes
import bottombar.StellaBottomBar
import resources.ids.ImageIds
import resources.ids.TextIds
import androidx.compose.ui.res.stringResource
import stella.StellaScaffold

@Composable
fun VerificationWarningScreen(
    onNavigateToWeb: (String) -> Unit,
) {
    StellaScaffold(
        content = VerificationWarningSingletons.scrollContentLambda,
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Resolved here because stringResource is composable and cannot be called inside
                // the non-composable onClick lambda; the click only reuses this value.
                val link = stringResource(TextIds.warningLink)
                Button(
                    text = stringResource(TextIds.warningButtonText),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = {
                        onNavigateToWeb.invoke(link)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = ImageIds.buttonIcon
                )
            }
        }
    )
}

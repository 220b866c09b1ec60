package app.onboarding.warning

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import button.Button
import button.ButtonColors
import button.ButtonTypes
import bottombar.StellaBottomBar
import resources.ids.ImageIds
import resources.ids.TextIds
import resources.text.resolve
import stella.StellaScaffold

@Composable
fun VerificationWarningScreen(
    onNavigateToWeb: (String) -> Unit,
) {
    // Scroll content comes from the shared object. The bottom bar is built here because it
    // captures onNavigateToWeb.
    StellaScaffold(
        scrollContent = VerificationWarningSingletons.scrollContentLambda,
        bottomBarContent = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Resolved during composition, so onClick only forwards an already-resolved
                // string.
                val link = TextIds.warningLink.resolve()
                Button(
                    text = TextIds.warningButtonText.resolve(),
                    buttonTypes = ButtonTypes.Primary(),
                    buttonColors = ButtonColors.Game(),
                    onClick = {
                        onNavigateToWeb.invoke(link)
                    },
                    modifier = Modifier.h(),
                    icon = ImageIds.buttonIcon
                )
            }
        }
    )
}

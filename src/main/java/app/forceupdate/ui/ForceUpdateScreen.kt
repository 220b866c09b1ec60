/*
 * Renders the force-update screen: a StellaScaffold whose body is the shared illustration content
 * and whose bottom bar holds one full-width primary button.
 */
package app.forceupdate.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.product.CodeConstants
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import tracking2.LoginTrackingKey

/**
 * Keeps no state; the caller receives the click only through the two callbacks.
 */
@Composable
internal fun ForceUpdateScreen(
    onPlayStoreButtonClicked: () -> Unit,
    trackEvent: (key: LoginTrackingKey) -> Unit,
) {
    StellaScaffold(
        bottomBarSlot = { scrollState ->
            StellaBottomBar(stellaScrollState = scrollState) {
                // Each click logs forcedUpdate before calling onPlayStoreButtonClicked, so the
                // event is recorded before the caller acts.
                Button(
                    text = stringResource(CodeConstants.BUTTON_TEXT_RES),
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = {
                        trackEvent(LoginTrackingKey.forcedUpdate)
                        onPlayStoreButtonClicked()
                    },
                )
            }
        },
        content = ForceUpdateComposables.scrollContent,
    )
}

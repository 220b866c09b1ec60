/*
 * Renders a scaffold page with three parts: a top bar with a back button and title, a bottom bar
 * holding a full-width primary button, and an illustration with title and text as the scrollable
 * body. The composable keeps no state of its own, and the two buttons call the onBack and
 * onCreateAccount callbacks directly.
 */
package ixlatix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources.CodeConstants
import resources.ProductIconResources
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.StellaTopBarButton

@Composable
internal fun NoAccountScreen(
    onCreateAccount: () -> Unit,
    onBack: () -> Unit
) {
    // The top-bar and bottom-bar lambdas each receive the scaffold's scroll state and forward it
    // to their bar. The body reuses the object-level lambda from ComposableSingletons instead of
    // building a new one inside this function.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = ComposableSingletons.errorTextLambda,
                navigationIcon = {
                    StellaTopBarButton(
                        iconRes = ProductIconResources.back,
                        onClick = onBack,
                    )
                },
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                scrollState = stellaScrollState,
                content = {
                    Button(
                        text = stringResource(CodeConstants.createAccountButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = onCreateAccount,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            )
        },
        content = ComposableSingletons.innerPaddingLambda

    )
}

/*
 * Builds the confirm-add-contract screen as a scaffold with three slots: a top bar with the fixed
 * title and a back button, a bottom bar with one full-width confirm button, and a centered column
 * with an illustration above a message. The scaffold gives each slot a scroll state, which the
 * slot passes on to its own bar or column. Both clicks go straight to the caller's callbacks, and
 * the screen keeps no state of its own.
 */
package almedor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer

/**
 * userNames is only used as message text; the two callbacks are attached to the buttons and never
 * held elsewhere.
 */
@Composable
fun ConfirmAddContractScreen(
    userNames: String,
    onConfirmClick: () -> Unit,
    onToolbarNavigateBack: () -> Unit,
) = StellaScaffold(topBar = {
    topBar(
        stellaScrollState = it,
        title = ComposableSingletons.confirmAddContractLambda,
        navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
    )
}, bottomBar = { stellaScrollState ->
    StellaBottomBar(stellaScrollState = stellaScrollState) {
        // It fills the bottom bar's width, and its test tag is the handle UI tests use to find and
        // click it.
        Button(
            text = stringResource(StringIds.confirmAddContractButton),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = onConfirmClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ConfirmAddContract_confirm_button")
        )
    }
}, content = { contentPadding, scrollState ->
    StellaColumn(
        contentPadding = contentPadding,
        stellaScrollState = scrollState,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services treat the illustration as
        // decoration and skip it.
        Image(
            imageVector = ImageVector.vectorResource(id = DrawableIds.confirmAddContractIllustration),
            contentDescription = null,
            modifier = Modifier.testTag("Illustration_view_image")
        )
        StellaColumnSpacer(Theme.dimens.illustrationSpacing)
        // userNames is passed as the format argument of the message resource, so the caller's text
        // appears inside it unchanged.
        Text(
            text = stringResource(StringIds.confirmAddContractMessage, userNames),
            modifier = Modifier
                .testTag("Illustration_view_message")
                .fillMaxWidth(),
            color = Theme.colors.bodyText,
            textAlign = TextAlign.Center,
            style = Theme.typography.body
        )
    }
})

/*
 * Shows an information screen with a title bar and back button, one block of body text, and one
 * full-width action button in the bottom bar. The caller passes in string resource ids and
 * callbacks. StellaScaffold gives each slot a scroll state, and each slot hands it to its own
 * Stella component.
 */
package app.valrenex.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import app.uilibrary.stellatopbar.topBar
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import stella.StellaScaffold
import stella.content.StellaColumn
import androidx.compose.material3.Text

/**
 * Holds no state of its own. The three resource ids are resolved with stringResource while
 * composing, and isPrimary only chooses the primary or secondary button color. Both callbacks are
 * passed through unchanged, so the caller decides what a click or back press does.
 */
@Composable
internal fun SecurityCheckMoreScreen(
    @StringRes titleRes: Int,
    @StringRes infoTextRes: Int,
    @StringRes infoButtonRes: Int,
    isPrimary: Boolean,
    onButtonClick: () -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // The fixed testTag strings on the button, column and text are how UI tests find these
    // elements, so renaming them breaks those lookups.
    StellaScaffold(
        topBar = { state ->
            topBar(
                stellaScrollState = state,
                title = { StellaTopBarTitle(titleRes = titleRes) },
                actions = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
        bottomBar = { state ->
            StellaBottomBar(
                stellaScrollState = state,
                content = {
                    Button(
                        text = stringResource(infoButtonRes),
                        buttonType = ButtonTypes.medium,
                        color = if (isPrimary) ButtonColors.primary else ButtonColors.secondary,
                        onClick = onButtonClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ValreNexMore_infoButton_button"),
                    )
                },
            )
        },
    ) { innerPadding, state ->
        StellaColumn(
            modifier = Modifier.testTag("ValreNexMore_list_column"),
            paddingValues = innerPadding,
            stellaScrollState = state,
        ) {
            // The column's only child is this full-width text, drawn in the theme's secondary text
            // color and bodyMedium style.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ValreNexMore_infoText_text"),
                text = stringResource(infoTextRes),
                color = Theme.colors.textSecondary,
                style = Theme.typography.bodyMedium,
            )
        }
    }
}

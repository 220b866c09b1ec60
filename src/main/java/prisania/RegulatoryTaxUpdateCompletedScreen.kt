/*
 * Shows a fixed completion screen with a titled top bar, an illustration with a title and message,
 * and a full-width close button. The screen keeps no state of its own. Its only interaction is the
 * button, which calls onClose, so the caller decides what closing does.
 */
package prisania

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarTitle
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

@Composable
fun RegulatoryTaxUpdateCompletedScreen(onClose: () -> Unit) {
    // The scaffold passes one scroll state to the top bar, bottom bar and content column, so all
    // three respond to the same scroll position.
    StellaScaffold(
        topBarSlot = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                title = {
                    StellaTopBarTitle(
                        titleRes = StringIds.regulatoryTaxUpdateCompletedToolbarTitle
                    )
                }
            )
        },
        bottomBarSlot = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // The test tag string is how UI tests can select this button; keep it stable when
                // editing.
                Button(
                    text = stringResource(StringIds.close),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onClose,
                    modifier = Modifier.fillMaxWidth().testTag("RegulatoryPrisaNiaCompleted_close_button")
                )
            }
        }
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            verticalArrangement = Arrangement.Top,
        ) {
            // All visible text comes from string resources, so wording changes belong in the
            // resource files rather than here.
            StellaIllustration(
                icon = DrawableIds.regulatoryTaxUpdateCompletedIllustration,
                titleRes = StringIds.regulatoryTaxUpdateCompletedTitle,
                messageRes = StringIds.regulatoryTaxUpdateCompletedMessage
            )
        }
    }
}

/*
 * Renders the confirmation screen shown once a regulatory update has finished: a titled top bar,
 * an illustration with an explanatory message, and a full-width close button. The scaffold hands a
 * scroll state to each of its three slots, and each slot passes it on to its own component, so the
 * bars and the column work from the scaffold's state rather than separate ones. The screen keeps
 * no state of its own and leaves closing entirely to the caller's onClose callback.
 */
package customerdetails.presentation.regulatoryupdatecompleted

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.topBar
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
fun RegulatoryUpdateCompletedScreen(onClose: () -> Unit) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = {
                    StellaTopBarTitle.topBarTitleRes(StringIds.regulatoryUpdateCompletedTitle)
                }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // UI tests find this button by its test tag, so any test that looks it up must use
                // this exact string.
                Button(
                    text = stringResource(StringIds.close),
                    modifier =
                    Modifier.fillMaxWidth().testTag("BelleTiaCompleted_close_button"),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onClose
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                paddingValues = innerPadding,
                stellaScrollState = stellaScrollState,
                verticalArrangement = Arrangement.Top,
                content = {
                    StellaIllustration(
                        icon = DrawableIds.regulatoryUpdateCompletedIllustration,
                        messageRes = StringIds.regulatoryUpdateCompletedText
                    )
                }
            )
        }
    )
}

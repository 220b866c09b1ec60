/*
 * Renders a screen for picking a debtor account, built from a scaffold with a back-enabled top
 * bar, a bottom action button and a scrolling column. The view state's loading flag drives both
 * the bottom bar and the column: while loading, the column shows a spaced indicator and the bottom
 * bar is left empty. Otherwise each view item is drawn and the button appears. Clicks are passed
 * up through onActionHandler and the back callback, and the composable keeps no state of its own.
 */
package debtoraccount.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loading2.LoadingIndicator
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleText
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import debtoraccount.zalritor.SelectDebtorAccountAction
import debtoraccount.zalritor.SelectDebtorAccountViewState
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer

/**
 * The title is shown as given, while buttonTextRes is a resource id that is resolved with
 * stringResource at composition.
 */
@Composable
fun SelectDebtorAccountScreen(
    title: String,
    @StringRes buttonTextRes: Int,
    viewState: SelectDebtorAccountViewState,
    onActionHandler: (SelectDebtorAccountAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // Each slot lambda receives the scaffold's scroll state and passes it on to its bar or column.
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                title = { topBarTitleText(title = title) },
                navigationIcon = { StellaTopBarBackButton(onClick = onToolbarNavigateBack) }
            )
        },
        bottomBar = { stellaScrollState ->
            if (!viewState.isContentLoading) {
                StellaBottomBar(scrollState = stellaScrollState) {
                    // The test tag gives UI tests a fixed handle on the button, and a click only
                    // sends OnButtonClicked.
                    Button(
                        text = stringResource(buttonTextRes),
                        color = ButtonColors.primary,
                        buttonType = ButtonTypes.medium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ZalriTor_button"),
                        onClick = { onActionHandler(SelectDebtorAccountAction.OnButtonClicked) }
                    )
                }
            }
        }) { innerPadding, stellaScrollState ->
        StellaColumn(
            padding = innerPadding,
            scrollState = stellaScrollState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Equal theme spacers sit above and below the loading indicator.
            if (viewState.isContentLoading) {
                StellaColumnSpacer(Theme.dimens.spacing)

                LoadingIndicator()

                StellaColumnSpacer(Theme.dimens.spacing)
            } else {
                // Items are drawn in list order. An empty list leaves the column blank, but the
                // button still shows because it depends only on the loading flag.
                viewState.viewItems.forEach {
                    SelectDebtorAccountItemView(
                        item = it,
                        onActionHandler = onActionHandler
                    )
                }
            }
        }
    }
}

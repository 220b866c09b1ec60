/*
 * Draws the card settings screen from a given state: a top bar with a fixed title, the caller's
 * subtitle and a back button, above a scrolling column of rows. Each row shows an icon, a title
 * and a switch. The screen keeps no state of its own. A tap on an enabled row sends that row's
 * category control to the caller. The switch shows only what the state says, so it changes only
 * when the caller passes in a new state.
 */
package cardsettings.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.cardsettings.CardSettingsState
import com.solvevia.banking.api.card.model.CategoryControl
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric
import resources.StringRes
import stella.StellaScaffold
import stella.content.StellaColumn
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import switchview.Switch
import switchview.SwitchStyle
import app.theme.Theme

/**
 * The caller must provide the state and the subtitle and must handle both callbacks.
 */
@Composable
internal fun CardSettingsScreen(
    state: CardSettingsState,
    subtitle: String,
    onToggleItem: (categoryControl: CategoryControl) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // The scroll state the scaffold gives back goes to both the top bar and the column, so both
    // follow the same scroll position.
    StellaScaffold(
        modifier = Modifier
            .testTag("CardSettings_screen_lazyColumn"),
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = {
                    topBarTitleText(
                        title = stringResource(StringRes.cardSettingsTitle),
                        subtitle = subtitle,
                    )
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack,
                    )
                },
            )
        },
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            contentPadding = innerPadding,
            scrollState = stellaScrollState,
        ) {
            // Rows are built in list order. Each row's group position sets both its padding and
            // the ListItem, so the spacing and the grouping stay in step.
            state.items.forEach { item ->
                ListItem(
                    modifier = Modifier
                        .testTag("CardSettings_item_listItem")
                        .listItemPaddingSymmetric(
                            horizontal = Theme.dimens.horizontalPadding(),
                            groupPosition = item.groupPosition,
                        ),
                    headlineText = stringResource(item.title),
                    trailingContent = {
                        Switch(
                            modifier = Modifier
                                .testTag("CardSettings_itemSwitch_switch"),
                            style = SwitchStyle.fromChecked(item.isChecked),
                            enabled = item.isEnabled,
                        )
                    },
                    leadingContent = {
                        Icon(
                            painter = painterResource(item.icon),
                            contentDescription = null,
                            tint = Theme.colors.iconTint(),
                        )
                    },
                    groupPosition = item.groupPosition,
                    onClick = {
                        if (item.isEnabled) {
                            // Taps on disabled rows are dropped here. The switch has no click
                            // handler, so a tap on the row is the only way to toggle a setting.
                            onToggleItem(item.categoryControl)
                        }
                    },
                )
            }
        }
    }
}

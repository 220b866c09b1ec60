/*
 * Draws the card control page purely from the given state: a full-width column in which each entry
 * of state.items becomes a composable chosen by its type, namely an info message box, a row with a
 * switch, or a label row. The composable keeps no state of its own. Every tap is reported as a
 * CardAction through onAction, and a change such as a toggled switch only appears once the caller
 * passes in a new state.
 */
package app.cardcontrol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card.control.CardAction
import app.card.control.CardControlPageInfoItem
import app.card.control.CardControlPageLabelItem
import app.card.control.CardControlPageState
import app.card.control.CardControlPageToggleItem
import app.theme.Theme
import creditcards.CreditCardResources
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import switchview.Switch
import switchview.SwitchStyle

@Suppress("LongMethod")
@Composable
fun CardControlPageScreen(
    state: CardControlPageState,
    onAction: (action: CardAction) -> Unit
) {
    // The top padding uses its own screenPaddingTop dimension, while the other three sides share
    // screenPadding. The test tag lets UI tests find this column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Theme.dimens.screenPaddingTop,
                start = Theme.dimens.screenPadding,
                end = Theme.dimens.screenPadding,
                bottom = Theme.dimens.screenPadding
            )
            .testTag("CardControlPage_normalScreen_column"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items are drawn in list order. The column adds no spacing between them, so each branch
        // sets its own vertical padding.
        state.items.forEach { pageItem ->
            when (pageItem) {
                is CardControlPageInfoItem -> {
                    // Title and button label are optional resource ids, so a null id leaves that
                    // part out, but the description is always resolved. The bottom padding is the
                    // gap before the next item.
                    MessageBox(
                        modifier = Modifier
                            .padding(bottom = Theme.dimens.itemSpacing)
                            .testTag("CardControlPage_message_messageBox"),
                        style = MessageBoxStyle.info,
                        title = pageItem.title?.let { stringResource(it) },
                        text = stringResource(pageItem.description),
                        icon = pageItem.icon,
                        buttonText = pageItem.actionLabel?.let { stringResource(it) },
                        // Only items that carry an action react to the button
                        onAction = { pageItem.action?.let { onAction(it) } }
                    )
                }

                is CardControlPageToggleItem -> {
                    // Padding and grouping both come from groupPosition, so neighbouring rows in
                    // the same group can be drawn as one block. The isEnabled check in onClick
                    // means a disabled row sends no action even if ListItem still calls the click.
                    // The Switch is given no click handler here: taps go through the row, and its
                    // look follows isChecked only. For example, isChecked true gives the checked
                    // style until a new state says otherwise.
                    ListItem(
                        modifier = Modifier.testTag("CardControlPage_toggleItem_listItem").listItemPaddingSymmetric(
                            vertical = Theme.dimens.itemSpacing,
                            groupPosition = pageItem.groupPosition,
                        ),
                        headlineText = stringResource(pageItem.title),
                        supportingText = stringResource(pageItem.subtitle),
                        groupPosition = pageItem.groupPosition,
                        enabled = pageItem.isEnabled,
                        onClick = { if (pageItem.isEnabled) onAction(pageItem.action) },
                        trailingContent = {
                            Switch(
                                modifier = Modifier.testTag("CardControlPage_toggleItemSwitch_switch"),
                                style = SwitchStyle.fromChecked(pageItem.isChecked),
                                enabled = pageItem.isEnabled,
                                iconOn = CreditCardResources.toggleChecked,
                                iconOff = CreditCardResources.toggleUnchecked,
                            )
                        },
                        leadingContent = {
                            Icon(
                                painter = painterResource(pageItem.icon),
                                contentDescription = null,
                                tint = Theme.colors.iconDefault
                            )
                        },
                    )
                }

                is CardControlPageLabelItem -> {
                    // isCritical switches the headline colour, the headline style and the icon
                    // tint together. When true they are critical, criticalStyle and critical; when
                    // false they are textPrimary, normalStyle and iconDefault. A null subtitle
                    // shows no supporting text.
                    ListItem(
                        modifier = Modifier.testTag("CardControlPage_labelItem_listItem").listItemPaddingSymmetric(
                            vertical = Theme.dimens.itemSpacing,
                            groupPosition = pageItem.groupPosition,
                        ),
                        headlineText = stringResource(pageItem.title),
                        supportingText = pageItem.subtitle?.let { stringResource(it) },
                        groupPosition = pageItem.groupPosition,
                        headlineColor = if (pageItem.isCritical) Theme.colors.critical else Theme.colors.textPrimary,
                        headlineStyle = if (pageItem.isCritical) Theme.typography.criticalStyle else Theme.typography.normalStyle,
                        enabled = pageItem.isEnabled,
                        hasIcon = true,
                        onClick = { if (pageItem.isEnabled) onAction(pageItem.action) },
                        leadingContent = {
                            Icon(
                                painter = painterResource(pageItem.icon),
                                contentDescription = null,
                                tint = if (pageItem.isCritical) Theme.colors.critical else Theme.colors.iconDefault
                            )
                        }
                    )
                }
            }
        }
    }
}

/*
 * Draws one transfer-summary row by checking the item's concrete type and passing its fields to a
 * matching shared UI component. Header and time-zone notices become message boxes, switches and
 * details become list items, and the other types become a button, a disabled amount field, a
 * linked sender/recipient pair or a clickable description. No row keeps state of its own: each
 * reads what it shows from the item and sends every tap, toggle or copy request back through the
 * one onAction callback as a VopAction. Text comes from resource ids resolved during composition,
 * and most rows carry a test tag for UI tests.
 */
package transfers.summary.view

import ui.listitem.ListItem
import ui.listitem.LinkedListItem
import ui.listitem.listItemPaddingSymmetric
import app.transfer.summary.TransferSummaryAmountItem
import app.transfer.summary.TransferSummaryDescriptionItem
import app.transfer.summary.TransferSummaryDetailItem
import app.transfer.summary.TransferSummaryDifferentTimeZoneItem
import app.transfer.summary.TransferSummaryHeaderItem
import app.transfer.summary.TransferSummaryHeaderType
import app.transfer.summary.TransferSummaryItem
import app.transfer.summary.TransferSummaryListButtonItem
import app.transfer.summary.TransferSummarySenderRecipientItem
import app.transfer.summary.TransferSummarySwitchItem
import app.transfer.summary.VopAction
import app.text3.resolveComposable
import ui.message.MessageBoxContent
import ui.message.MessageBoxStyle
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.amountinput.AmountInput
import app.banking.support.amountAlignment
import switchview.Switch
import switchview.SwitchStyle
import text.ClickableText
import resources.Drawables
import resources.Icons
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import transfers.summary.view.spannedValue
import transfers.summary.view.formatDateTime

/**
 * Holds no fields or state, so the same object serves every call and the result depends only on
 * the arguments.
 */
object TransferSummaryItemProvider {
    /**
     * Takes one item and a callback and returns nothing. Because nothing is remembered, each
     * recomposition rebuilds the row from the item's current fields. Clicks pass onAction either
     * the item's own action or a VopAction built here: CopyValue for detail rows, OpenLink for the
     * description row. The switch calls onAction with its action on every toggle and ignores the
     * new checked value, so the caller must supply a new item with the updated checked flag for
     * the switch to change.
     */
    @Composable
    internal fun Provider(
        item: TransferSummaryItem,
        onAction: (VopAction) -> Unit,
    ) {
        // The context is read once here because the detail and time-zone branches need it to
        // format their values through the spannedValue and formatDateTime helpers.
        val context = LocalContext.current
        // Each branch matches one subtype with is, so inside it item is smart-cast and that
        // subtype's own fields can be read directly.
        when (item) {
            is TransferSummaryHeaderItem -> MessageBoxContent(
                style = when (item.type) {
                    // This inner when is an expression that feeds the style argument, so it must
                    // cover every header type. INFO maps to the info style and WARNING to the
                    // warning style, and adding a header type requires a branch here.
                    TransferSummaryHeaderType.INFO -> MessageBoxStyle.info
                    TransferSummaryHeaderType.WARNING -> MessageBoxStyle.warning
                },
                modifier = Modifier.testTag("TransferSummary_header_messageBox"),
                text = stringResource(item.title),
            )

            is TransferSummarySwitchItem -> ListItem(
                modifier = Modifier
                    .listItemPaddingSymmetric(vertical = Theme.dimens.spacingMedium, groupPosition = item.groupPosition)
                    .testTag("TransferSummary_standingOrder_switch"),
                headline = stringResource(item.titleResource),
                headlineColor = if (item.enabled) Theme.colors.primaryText else Theme.colors.secondaryText,
                groupPosition = item.groupPosition,
                supportingContent = {
                    Switch(
                        style = SwitchStyle.from(item.checked),
                        enabled = item.enabled,
                        onCheckedChange = { onAction(item.action) },
                        iconOn = Drawables.switchIcon,
                    )
                },
                enabled = item.enabled,
            )

            is TransferSummaryDetailItem -> ListItem(
                modifier = Modifier
                    .listItemPaddingSymmetric(vertical = Theme.dimens.spacingMedium, groupPosition = item.groupPosition)
                    .testTag(item.testTag),
                headline = stringResource(item.titleResource),
                supportingText = item.spannedValue(context),
                headlineColor = item.value?.let { Theme.colors.primaryText } ?: Theme.colors.secondaryText,
                headlineStyle = item.value?.let { Theme.typography.emphasized } ?: Theme.typography.regular,
                supportingColor = Theme.colors.secondaryText,
                supportingStyle = Theme.typography.regular,
                groupPosition = item.groupPosition,
                leadingContent = item.iconResource?.let { { Icon(painter = painterResource(it), contentDescription = null) } },
                trailingContent = if (item.infoIconResource == null && item.action == null) null else {
                    {
                        // The detail row builds this trailing slot only when an info icon or an
                        // action exists; otherwise it passes null, so the list item shows no
                        // trailing content. When both exist, the info icon comes first and the
                        // arrow second. The info icon has no click handler. For example, a value
                        // of "abc" with no icon and no action gives a row with no trailing slot,
                        // and tapping it sends CopyValue("abc"). A null value makes the row tap do
                        // nothing.
                        item.infoIconResource?.let { Icon(painter = painterResource(it), contentDescription = null) }
                        // Only this arrow icon sends item.action. Its clickable modifier handles
                        // the tap apart from the row's own onClick, which sends a copy of the
                        // value instead.
                        item.action?.let { action ->
                            Icon(painter = painterResource(Drawables.trailingIcon), contentDescription = null, modifier = Modifier.clickable { onAction(action) })
                        }
                    }
                },
                onClick = { item.value?.let { onAction(VopAction.CopyValue(it)) } },
            )

            is TransferSummaryDifferentTimeZoneItem -> MessageBoxContent(
                style = MessageBoxStyle.info,
                modifier = Modifier
                    .testTag("TransferSummary_differentTimeZone_messageBox")
                    .padding(top = Theme.dimens.spacingMedium),
                text = item.title.resolveComposable(),
                title = item.localDateTimeCet.formatDateTime(context).toString(),
            )

            is TransferSummaryListButtonItem -> Button(
                text = stringResource(Icons.listButtonText),
                onClick = { onAction(item.action) },
                leadingIcon = Drawables.listButtonIcon,
                buttonType = ButtonTypes.medium,
                color = ButtonColors.secondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Theme.dimens.spacingMedium)
                    .testTag(item.testTag),

                )

            is TransferSummaryAmountItem -> AmountInput(
                currencySymbol = null,
                errorText = null,
                value = item.amount,
                currencySymbolAlign = amountAlignment(),
                enabled = false,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = Theme.dimens.spacingSmall)
                    .testTag(item.testTag)
                    .clickable { onAction(item.action) },
                onValueChanged = {},
            )

            is TransferSummarySenderRecipientItem -> LinkedListItem(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = Theme.dimens.spacingMedium)
                    .testTag(item.testTag),
                primaryTitle = stringResource(item.senderTitleResource),
                primaryTitleStyle = Theme.typography.emphasized,
                primaryTitleColor = Theme.colors.primaryText,
                primarySubtitle = item.senderSubtitle,
                primarySubtitleStyle = Theme.typography.regular,
                primarySubtitleColor = Theme.colors.secondaryText,
                primaryIcon = item.senderIcon,
                primaryInfoIcon = item.infoIconResource?.let {
                    { Icon(painter = painterResource(it), contentDescription = null) }
                },
                primaryTrailingIcon = Drawables.trailingIcon,
                onPrimaryAction = { item.senderAction?.let(onAction::invoke) },
                secondaryTitle = stringResource(item.recipientTitleResource),
                secondaryTitleStyle = Theme.typography.emphasized,
                secondaryTitleColor = Theme.colors.primaryText,
                secondarySubtitle = item.recipientSubtitle,
                secondarySubtitleStyle = Theme.typography.regular,
                secondarySubtitleColor = Theme.colors.secondaryText,
                secondaryIcon = item.recipientIcon,
                onSecondaryAction = { item.recipientAction?.let(onAction::invoke) },
                onInfoIconClick = null,
            )

            is TransferSummaryDescriptionItem -> ClickableText(
                text = stringResource(item.descriptionResource),
                linkableText = stringResource(item.linkTextResource),
                linkColor = Theme.colors.primaryText,
                underline = true,
                modifier = Modifier.testTag("TransferSummary_descriptionItem_clickableText"),
                onClick = { onAction(VopAction.OpenLink(item.url)) },
            )
        }
    }
}

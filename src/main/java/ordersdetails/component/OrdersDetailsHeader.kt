/*
 * Draws the header of an order detail screen: the item's amount as a one-line headline, its name
 * as a one-line secondary text, then a row of action buttons between two medium spacers. It holds
 * no state. Each button click goes to the caller as a SavingOrderEvent through onButtonClicked, so
 * the caller decides what editing or deleting does.
 */
package ordersdetails.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.orderdetails.OrdersDetailItem.OrdersDetailHeaderItem
import app.orderdetails.SavingOrderEvent
import app.text3.resolveComposable
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources.CodeConstants
import stella.content.component.StellaColumnSpacer

/**
 * The caller's modifier is applied only to the outer Column; the texts and the button row build
 * their own modifiers from a fresh Modifier.
 */
@Composable
fun OrdersDetailsHeader(
    modifier: Modifier = Modifier,
    item: OrdersDetailHeaderItem,
    onButtonClicked: (SavingOrderEvent) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = item.amount.resolveComposable(),
            color = Theme.colors.primaryText,
            maxLines = 1,
            style = Theme.typography.headline,
        )
        Text(
            text = item.name.resolveComposable(),
            modifier = Modifier.padding(top = Theme.dimens.spacingXs),
            color = Theme.colors.secondaryText,
            maxLines = 1,
            style = Theme.typography.body,
        )
        StellaColumnSpacer(Theme.dimens.spacingM)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingS),
            verticalAlignment = Alignment.Top
        ) {
            // The modify button appears only when showEditButton is true, while the delete button
            // is always shown, so with the flag off the row holds only the delete button.
            if (item.showEditButton) {
                Button(
                    text = stringResource(CodeConstants.modifyButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.secondary,
                    onClick = {
                        onButtonClicked(SavingOrderEvent.OnEditClicked)
                    },
                    modifier = Modifier.testTag("OrdersDetails_modify_button"),
                )
            }

            // Both buttons carry fixed test tag strings, so UI tests that find these buttons
            // depend on that exact text.
            Button(
                text = stringResource(CodeConstants.deleteButton),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.destructiveSecondary,
                onClick = { onButtonClicked(SavingOrderEvent.OnDeleteClicked) },
                modifier = Modifier.testTag("OrdersDetails_delete_button"),
            )
        }
        StellaColumnSpacer(Theme.dimens.spacingM)
    }
}

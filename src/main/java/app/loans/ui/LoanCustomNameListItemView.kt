/*
 * Draws two loan-detail rows in Compose, and neither keeps any state. Every tap goes to the
 * caller's onAction as a LoanFeatureMessage. The name row sends a CustomName message with the
 * resolved name, and an optional button below it sends the item's own action. The action label row
 * shows its string resource and sends the action its item carries.
 */
package app.loans.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage
import app.text3.resolveComposable
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes

/**
 * The loan's name, which opens the rename screen when tapped, and the button to the housing loan
 * portal when the loan offers it.
 */
@Composable
internal fun LoanCustomNameListItemView(
    modifier: Modifier = Modifier,
    item: LoanDetailItem.CustomNameItem,
    onAction: (LoanFeatureMessage) -> Unit,
) {
    // Resolved once, so the shown text and the CustomName message always carry the same string.
    val name = item.name.resolveComposable()
    // The children start from a fresh Modifier, so the caller's modifier applies only to this
    // column.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = Theme.dimens.screenPadding)) {
        Text(
            text = name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAction(LoanFeatureMessage.CustomName(name)) }
                .padding(vertical = Theme.dimens.defaultPadding),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary,
        )
        // With a null action no button is drawn, and the column holds only the name.
        item.baufiButtonAction?.let { action ->
            Button(
                text = stringResource(R.string.loans_my_baufi_button),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.tertiary,
                onClick = { onAction(action) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** A row that names an action of the loan and hands it on when tapped. */
@Composable
internal fun LoanDetailsActionLabelView(
    modifier: Modifier = Modifier,
    actionLabel: LoanDetailItem.ActionLabelItem,
    onAction: (LoanFeatureMessage) -> Unit,
) {
    Text(
        text = stringResource(actionLabel.title),
        modifier = modifier
            .fillMaxWidth()
            .clickable { onAction(actionLabel.action) }
            .padding(horizontal = Theme.dimens.screenPadding, vertical = Theme.dimens.defaultPadding),
        style = Theme.typography.body,
        color = Theme.colors.primary,
    )
}

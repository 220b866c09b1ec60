/*
 * Stacks one medium-sized button for each TransactionDetailsButton in a vertical Column, in list
 * order. A tap is reported by handing that same button object back to onClick. The theme spacing
 * is used both between the buttons and as padding below the last one.
 */
package app.transaction.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import transaction.details.TransactionDetailsButton

@Composable
fun ButtonRowView(
    modifier: Modifier = Modifier,
    buttons: List<TransactionDetailsButton>,
    onClick: (button: TransactionDetailsButton) -> Unit,
) {
    Column(
        modifier = modifier.padding(bottom = Theme.dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Each button gets the same test tag, and only its primary flag chooses primary or
        // secondary colours. An empty list gives an empty column that still keeps its bottom
        // padding.
        buttons.forEach { button ->
            Button(
                modifier = Modifier.testTag("TransactionDetails_button_button"),
                text = stringResource(button.titleResource),
                buttonType = ButtonTypes.medium,
                color = if (button.primary) ButtonColors.primary else ButtonColors.secondary,
                onClick = { onClick(button) }
            )
        }
    }
}

package app.cashback.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.CodeConstants
import ui.message.MessageBox
import ui.message.MessageBoxStyle

/**
 * Displays message that there is no active offer
 * @param modifier the [Modifier] to be applied to this composable
 */
@Composable
fun CashbackOverviewNoActiveOffer(
    modifier: Modifier = Modifier
) {
    // Spacing comes only from the caller's modifier, since no padding is added here; no icon is
    // passed to the box.
    MessageBox(
        title = stringResource(CodeConstants.noActiveOfferTitle),
        text = stringResource(CodeConstants.noActiveOfferText),
        style = MessageBoxStyle.info,
        modifier = modifier,
        icon = null
    )
}

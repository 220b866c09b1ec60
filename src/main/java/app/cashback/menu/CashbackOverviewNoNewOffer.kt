/*
 * Shows an info-styled message box with no icon, with title and text from the noNewOffer string
 * resources, and a bottom padding of the theme's section spacing.
 */
package app.cashback.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import resources.CodeConstants
import ui.message.MessageBox
import ui.message.MessageBoxStyle

/**
 * Displays message that there is currently no new offer
 */
@Composable
fun CashbackOverviewNoNewOffer() {
    // The caller cannot pass a modifier here, so this fixed bottom padding is the only layout
    // applied.
    MessageBox(
        modifier = Modifier.padding(
            bottom = Theme.dimens.sectionSpacing),
        title = stringResource(CodeConstants.noNewOfferTitle),
        text = stringResource(CodeConstants.noNewOfferText),
        style = MessageBoxStyle.info,
        icon = null
    )
}

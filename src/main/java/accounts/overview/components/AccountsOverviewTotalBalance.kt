/*
 * Shows the total balance at the top of the accounts overview in one of two forms. With data, it
 * is a header built from ready-formatted amount and info strings. While loading, it is two
 * shimmering placeholder bars sized from the theme. The two composables take the same default
 * modifier, so a caller shows whichever matches the current state.
 */
package accounts.overview.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import header.Header
import shimmer2.shimmerAnimation

@Composable
internal fun AccountsOverviewTotalBalance(
    modifier: Modifier = Modifier,
    amount: String,
    info: String
) {
    // The amount becomes the header title and info its subtitle, in the headline style recoloured
    // with headlineText. The test tag goes after the caller's modifier so UI tests can find the
    // header.
    Header(
        title = amount,
        subtitle = info,
        textStyle = Theme.typography.headline.copy(color = Theme.colors.headlineText),
        modifier = modifier.testTag("AccountsOverview_balance_header")
    )
}

@Composable
internal fun AccountsOverviewTotalBalanceLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.bottomSpacing),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shimmering placeholders for the amount and the info line
        Spacer(
            Modifier
                .size(width = Theme.dimens.amountPlaceholderWidth, height = Theme.dimens.amountPlaceholderHeight)
                .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                .shimmerAnimation()
        )
        // Its height reuses bottomSpacing, the same dimension as the column's bottom padding. clip
        // comes before shimmerAnimation so the shimmer stays inside the rounded corners.
        Spacer(
            Modifier
                .size(width = Theme.dimens.infoPlaceholderWidth, height = Theme.dimens.bottomSpacing)
                .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                .shimmerAnimation()
        )
    }
}

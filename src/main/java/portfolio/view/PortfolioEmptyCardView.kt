/*
 * Shows the portfolio's empty state as a small default card, with a resolved header, description
 * and image, inset by theme dimensions.
 */
package portfolio.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.theme.Theme
import card.empty.EmptyOrErrorCard
import card.empty.EmptyOrErrorCardType
import strings.StringResolver

@Composable
internal fun PortfolioEmptyCardView() {
     // The test tag comes before the padding, so the tagged node's bounds include the inset area.
     EmptyOrErrorCard(
        modifier =
            Modifier.testTag("PortfolioView_emptyCard_view").padding(
                horizontal = Theme.dimens.app12,
                vertical = Theme.dimens.app8
            ),
        title = StringResolver.resolve(ResourceIds.portfolioEmptyCardHeader),
        message = StringResolver.resolve(ResourceIds.portfolioEmptyCardDescription),
        type = EmptyOrErrorCardType.defaultSmall,
        imageRes = DrawableRes.portfolioEmptyCardImage
    )
}

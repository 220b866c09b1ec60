/*
 * Turns communication banner items into display entries and shows them in one full-width banner
 * group, spaced by the theme's banner spacing. Clicks and close taps go back to the caller
 * together with the item they belong to.
 */
package accounts.overview.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.BannerColors
import app.banner.BannerGroup
import app.banner.BannerItem
import app.theme.Theme
import com.solvevia.banking.base.messages.domain.StylisticType
import com.solvevia.banking.base.model.CommunicationBannerListItem

@Composable
fun AccountsOverviewBannerGroup(
    modifier: Modifier = Modifier,
    banners: List<CommunicationBannerListItem>,
    onClick: (CommunicationBannerListItem) -> Unit,
    onCloseButtonClick: (CommunicationBannerListItem) -> Unit,
) {
    // Each entry gets a click handler only when the item is clickable, and a close handler only
    // when isClosable is exactly true, so a null isClosable hides closing.
    val bannerItems = banners.map { item ->
        BannerItem(
            title = item.title,
            titleSecondary = item.kicker,
            badgeText = item.badge,
            text = item.body,
            colors = if (item.stylisticType == StylisticType.PROMINENT) {
                BannerColors.prominent
            } else {
                BannerColors.default
            },
            imageUrl = item.image,
            onClick = { onClick(item) }.takeIf { item.isClickable },
            onCloseButtonClick = { onCloseButtonClick(item) }.takeIf { item.isClosable == true },
        )
    }
    BannerGroup(
        modifier = modifier.fillMaxWidth(),
        bannerItems = bannerItems,
        pageSpacing = Theme.dimens.bannerSpacing,
    )
}

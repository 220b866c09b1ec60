/*
 * Adapts a communication banner group to a list adapter row: the view holder hands the Compose
 * binding's root view to ListItemViewHolder. The companion's composable turns one
 * CommunicationBannerGroupItem into a BannerGroup. Each CommunicationBannerListItem in the group
 * becomes one BannerItem, carrying its texts, colours, image and optional click and close
 * handlers.
 */
package app.banner2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.BannerColors
import app.banner.BannerGroup
import app.banner.BannerImageSize
import app.theme.Theme
import com.solvevia.banking.base.messages.domain.StylisticType
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import app.ui.binding.ComposeBinding as CommunicationBannerGroupItemBinding
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ListItemViewState
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder

/**
 * Passes binding.root to ListItemViewHolder as the row's view.
 */
class CommunicationBannerGroupItemViewHolder(
    binding: CommunicationBannerGroupItemBinding,
    onBannerOpen: ((CommunicationBannerGroupItem, ListItemViewState) -> Unit, CommunicationBannerGroupItem, CommunicationBannerListItem) -> Unit,
    onBannerDismiss: ((CommunicationBannerGroupItem, ListItemViewState) -> Unit, CommunicationBannerGroupItem, CommunicationBannerListItem) -> Unit,
) : ListItemViewHolder<CommunicationBannerGroupItem, ListItemViewState>(binding.root) {

    override fun bind(
        item: CommunicationBannerGroupItem,
        primaryAction: (CommunicationBannerGroupItem) -> Unit,
        secondaryAction: (CommunicationBannerGroupItem, ListItemViewState) -> Unit,
    ) {

    }

    companion object {
        /**
         * The caller's modifier, or the empty default, is extended with fillMaxWidth, so the group
         * always spans the available width.
         */
        @Composable
        fun BannerGroupView(
            modifier: Modifier = Modifier,
            item: CommunicationBannerGroupItem,
            onClick: (CommunicationBannerListItem) -> Unit,
            onCloseButtonClick: (CommunicationBannerListItem) -> Unit,
        ) {
            // Horizontal padding is spacingM on both sides and top padding is zero, so only the
            // bottom padding depends on the item.
            BannerGroup(
                modifier = modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = Theme.dimens.spacingM,
                    end = Theme.dimens.spacingM,
                    top = 0.dp,
                    bottom = if (item.hasBottomPadding && item.list.size == 1) {
                        // Only a lone banner that asks for bottom padding gets the smaller
                        // spacingM. For example, hasBottomPadding true with two banners still
                        // falls through to spacingL.
                        Theme.dimens.spacingM
                    } else {
                        Theme.dimens.spacingL
                    }
                ),
                pageSpacing = Theme.dimens.spacingM,
                bannerItems =
                item.list.map { banner ->
                    app.banner.BannerItem(
                        title = banner.title,
                        titleSecondary = banner.kicker,
                        badgeText = banner.badge,
                        text = banner.body,
                        colors = if (banner.stylisticType == StylisticType.PROMINENT) {
                            // Only StylisticType.PROMINENT selects the prominent palette, and
                            // every other stylistic type shares the default colours.
                            BannerColors.prominent
                        } else {
                            BannerColors.default
                        },
                        imageUrl = banner.image,
                        imageSize = BannerImageSize(maxHeight = 144.dp),
                        onClick = if (banner.isClickable) {
                            { onClick(banner) }
                        } else {
                            // A null handler leaves the BannerItem without a click action when
                            // isClickable is false.
                            null
                        },
                        onCloseButtonClick = if (banner.isClosable == true) {
                            { onCloseButtonClick(banner) }
                        } else {
                            // Only an isClosable that equals true wires the close callback, and
                            // any other value passes null.
                            null
                        }
                    )
                }
            )
        }
    }
}

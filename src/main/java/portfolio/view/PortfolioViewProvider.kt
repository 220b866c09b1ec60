/*
 * Turns each portfolio list item into its composable by dispatching on the item's type in
 * Provider, which calls the private Balance, Buttons, Banners and Link helpers for shared pieces.
 * The object holds no state. Every click leaves as a PortfolioAction through the onAction callback
 * passed down from Provider, and what changes on screen afterwards depends on the new items the
 * caller supplies. The empty item reuses the same helpers as the standalone items, so changing a
 * helper changes both.
 */
package portfolio.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.broker.format.PerformanceFormatter.Companion.Sign
import app.text3.resolveComposable
import app.theme.Theme
import badge.BadgeColors
import broker.TrendsView
import button.Button
import button.ButtonColors
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import content.PortfolioAction
import content.PortfolioItem
import resources.R
import sectionheader.SectionHeader

/**
 * Shows one item of the portfolio's list: the balance, banners, the buttons, the sort and filter entry, the group
 * titles and positions, and the legal texts link; the empty item shows the balance, the empty card and the banners.
 */
internal object PortfolioViewProvider {

    @Composable
    fun Provider(itemModel: PortfolioItem, onAction: (PortfolioAction) -> Unit) {
        // WarningItem and PositionsFilterItem are matched by equality, without is, while the other
        // branches test the type.
        when (itemModel) {
            is PortfolioItem.BalanceItemModel -> Balance(itemModel)
            is PortfolioItem.CommunicationBannerItemModel -> Banners(itemModel.communicationBannerGroupItem, onAction)
            is PortfolioItem.EmptyItemModel -> Column {
                Balance(itemModel.balance)
                // A null banner or education banner is skipped, while the empty card and the
                // buttons always show.
                itemModel.banner?.let { Banners(it.communicationBannerGroupItem, onAction) }
                PortfolioEmptyCardView()
                Buttons(itemModel.menu, onAction)
                itemModel.educationBanner?.let { Banners(it.communicationBannerGroupItem, onAction) }
                // A trend click is reported as BannerOpen, the same action as a click on an
                // ordinary banner.
                TrendsView(itemModel.trendBanner?.communicationBannerGroupItem) { onAction(PortfolioAction.BannerOpen(it)) }
            }
            is PortfolioItem.PositionsGroupTitleItemModel -> SectionHeader(
                title = stringResource(itemModel.title),
                modifier = Modifier.padding(horizontal = Theme.dimens.app12, vertical = Theme.dimens.app8),
            )
            is PortfolioItem.PositionItemModel -> PositionListItem(
                modifier = Modifier.padding(horizontal = Theme.dimens.app12).testTag("PortfolioView_position"),
                title = itemModel.name,
                onClick = { onAction(PortfolioAction.OpenInstrument(itemModel.instrument)) },
                groupPosition = itemModel.groupPosition,
                subtitle = itemModel.pricePerUnit.resolveComposable(),
                text = itemModel.value.resolveComposable(),
                chipText = itemModel.performance.resolveComposable(),
                chipColors = when (itemModel.performanceSign) {
                    // The performance sign picks the chip color, and Unknown gets the inactive
                    // badge rather than either trend color.
                    Sign.Positive -> BadgeColors.success
                    Sign.Negative -> BadgeColors.danger
                    Sign.Unknown -> BadgeColors.inactive
                },
                showLabel = itemModel.isTopRankedGainer,
            )
            is PortfolioItem.ButtonsMenuItem -> Buttons(itemModel, onAction)
            PortfolioItem.WarningItem -> Text(
                text = stringResource(R.string.portfolio_outdated_warning),
                modifier = Modifier.padding(horizontal = Theme.dimens.app12, vertical = Theme.dimens.app8),
                color = Theme.colors.warning,
            )
            PortfolioItem.PositionsFilterItem -> Link(stringResource(R.string.portfolio_sort_and_filter)) { onAction(PortfolioAction.PositionsFilter) }
            is PortfolioItem.ContentModalLinkItem -> Link(stringResource(R.string.portfolio_legal_texts)) { onAction(PortfolioAction.LegalLink) }
        }
    }

    @Composable
    private fun Balance(item: PortfolioItem.BalanceItemModel) {
        // Balance is called both for a standalone balance item and inside the empty item, so this
        // test tag appears in both cases.
        Column(modifier = Modifier.fillMaxWidth().padding(Theme.dimens.app12).testTag("PortfolioView_balance")) {
            Text(text = item.currentValue.resolveComposable(), style = Theme.typography.titleStyle)
            Text(
                text = item.valueChange.resolveComposable(),
                color = when (item.changeDirection) {
                    // The change direction sets only the color. The text itself comes already
                    // formatted from valueChange.
                    Sign.Positive -> Theme.colors.positive
                    Sign.Negative -> Theme.colors.negativeAmount
                    Sign.Unknown -> Theme.colors.neutral500
                },
            )
        }
    }

    @Composable
    private fun Buttons(item: PortfolioItem.ButtonsMenuItem, onAction: (PortfolioAction) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(Theme.dimens.app12),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.app8),
        ) {
            Button(text = stringResource(R.string.portfolio_search), onClick = { onAction(PortfolioAction.Search) })
            // Menu carries hasPositions from the item, so the handler gets that flag together with
            // the click.
            Button(
                text = stringResource(R.string.portfolio_menu),
                color = ButtonColors.secondary,
                onClick = { onAction(PortfolioAction.Menu(item.hasPositions)) },
            )
        }
    }

    @Composable
    private fun Banners(group: CommunicationBannerGroupItem, onAction: (PortfolioAction) -> Unit) {
        Column(modifier = Modifier.padding(horizontal = Theme.dimens.app12)) {
            // Each banner gets one row, in list order. An empty list draws only the padded column.
            group.list.forEach { banner ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = Theme.dimens.app4)) {
                    // weight(1f) gives the text the width that the close mark leaves free, and the
                    // whole text area opens the banner.
                    Column(modifier = Modifier.weight(1f).clickable { onAction(PortfolioAction.BannerOpen(banner)) }) {
                        banner.title?.let { Text(text = it, style = Theme.typography.titleStyle) }
                        banner.body?.let { Text(text = it) }
                    }
                    // A null isClosable counts as not closable, so no close mark is drawn.
                    if (banner.isClosable == true) {
                        // The close mark only reports BannerDismiss. The banner stays until the
                        // caller sends items without it.
                        Text(text = "×", modifier = Modifier.clickable { onAction(PortfolioAction.BannerDismiss(banner)) })
                    }
                }
            }
        }
    }

    @Composable
    private fun Link(text: String, onClick: () -> Unit) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Theme.dimens.app12),
            color = Theme.colors.linkText,
        )
    }
}

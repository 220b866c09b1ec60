/*
 * Draws the rows of the market selection list in Compose by branching on each ListItem's concrete
 * type. Provider maps market choices, group titles and the quote header to their own views. Any
 * other type ends in error(), so callers must pass only those three. Only market rows react to
 * taps, and a null onItemClick makes tapping them do nothing.
 */
package app.galviria

import adapter.ListItem
import app.quotes.InstrumentDetailsQuoteItem
import app.text3.resolveComposable
import broker.QuoteHeaderView
import compose.Keep
import listitems.SectionDivider
import listitems.SingleChoiceListItemWithDescription
import strings.StringResolver
import trading.order.MarketSelectionGroupTitleModel
import trading.order.MarketSelectionItemModel
import ui2.Marker
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Keep
object MarketSelectionItemProvider {
    /**
     * The label is resolved inside composition, while the optional description goes through
     * StringResolver. The selected state and groupPosition pass straight through from the model.
     */
    @Composable
    private fun MarketSelectionItemView(
        model: MarketSelectionItemModel,
        onClick: () -> Unit,
    ) {
        // Every row shares this one tag, so tests find rows by the tag and not by which market
        // they show.
        val containerModifier = Modifier
            .testTag("GalviRiaView_list_item")
        val label = model.label.resolveComposable()
        // A missing description stays null instead of being resolved.
        val description = model.description?.let { StringResolver.resolve(it) }
        SingleChoiceListItemWithDescription(
            title = label,
            description = description,
            selected = model.selected,
            onClick = onClick,
            groupPosition = model.groupPosition,
            modifier = containerModifier
        )
    }

    @Composable
    fun MarketSelectionGroupTitleView(item: MarketSelectionGroupTitleModel) {
        // Horizontal, top and bottom spacing all come from Marker, so group titles line up with
        // the rows.
        val containerModifier = Modifier
            .testTag("GalviRiaView_groupTitle_text")
            .padding(
                start = Marker.horizontalPadding,
                top = Marker.topPadding,
                end = Marker.horizontalPadding,
                bottom = Marker.bottomPadding
            )
        SectionDivider(
            text = StringResolver.resolve(item.title),
            modifier = containerModifier
        )
    }

    @Composable
    fun Provider(item: ListItem, onItemClick: ((MarketSelectionItemModel) -> Unit)?) {
        // The branch runs during composition, so an unexpected item type throws while the list is
        // being drawn.
        when (item) {
            is MarketSelectionItemModel -> {
                // The lambda captures this item, so the callback gets the exact model that was
                // tapped.
                MarketSelectionItemView(item) { onItemClick?.invoke(item) }
            }

            is MarketSelectionGroupTitleModel -> {
                MarketSelectionGroupTitleView(item)
            }

            is InstrumentDetailsQuoteItem -> {
                // The quote header gets only the shared horizontal padding, with no vertical
                // padding.
                QuoteHeaderView(
                    quote = item.quote.resolveComposable(),
                    quoteTimestamp = item.timestamp,
                    quoteMarket = item.market,
                    modifier = Modifier.padding(horizontal = Marker.horizontalPadding)
                )
            }

            else -> error("Invalid type")
        }
    }
}

/*
 * Models every row type a portfolio list can show as one sealed set, each with a key.
 * Single-instance rows use a constant string key, group titles use their string resource id, and
 * positions use a private uid. EmptyItemModel bundles a balance, up to three optional banners and
 * a menu into one row. PositionItemModel carries its own group position and can be copied with a
 * new one.
 */
package content

import androidx.annotation.StringRes
import compose.Keep2
import app.broker.format.PerformanceFormatter.Companion.Sign
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.broker.data.model.ContentfulMessage
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

sealed interface PortfolioItem {

    // Stable key identifying the item in the list.
    val key: Any

    /**
     * isEstimated is private but still takes part in equals, hashCode and copy, so changing it
     * alone yields a different item.
     */
    @Keep2
    data class BalanceItemModel(
        val currentValue: Text,
        val valueChange: Text,
        val changeDirection: Sign,
        private val isEstimated: Boolean,
    ) : PortfolioItem {
        override val key: String = "BalanceItemModel"
    }

    @Keep2
    data class CommunicationBannerItemModel(val communicationBannerGroupItem: CommunicationBannerGroupItem) : PortfolioItem {
        /**
         * The key is constant, so any two banner rows share it whatever group they hold.
         */
        override val key: String = "CommunicationBannerItemModel"
    }

    @Keep2
    data class EmptyItemModel(
        val balance: BalanceItemModel,
        val educationBanner: CommunicationBannerItemModel?,
        val trendBanner: CommunicationBannerItemModel?,
        val banner: CommunicationBannerItemModel?,
        val menu: ButtonsMenuItem,
    ) : PortfolioItem {
        /**
         * Nests the same balance and menu models used as standalone rows, so it renders them
         * inside one keyed row.
         */
        override val key: String = "EmptyItemModel"
    }

    @Keep2
    data class PositionsGroupTitleItemModel(
        @StringRes val title: Int,
        val isFirstGroup: Boolean,
    ) : PortfolioItem {
        /**
         * Keying on the resource id means two titles with the same resource share a key even if
         * isFirstGroup differs.
         */
        override val key: Int = title
    }

    @Keep2
    data class PositionItemModel(
        private val uid: Int,
        val instrument: Instrument,
        val isTopRankedGainer: Boolean,
        val name: String,
        val pricePerUnit: Text,
        val value: Text,
        val performance: Text,
        val performanceSign: Sign,
        private val action: PortfolioAction,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : PortfolioItem, PositionedCopyable<PositionItemModel> {
        /**
         * Only uid feeds the key, so two positions with equal uid collide as keys even when their
         * instrument or values differ.
         */
        override val key: Int = uid

        /**
         * Delegates to the generated copy and changes only groupPosition, leaving uid and
         * therefore the key unchanged.
         */
        override fun copy(position: GroupPosition): PositionItemModel = copy(groupPosition = position)
    }

    @Keep2
    data class ButtonsMenuItem(
        val hasPositions: Boolean,
    ) : PortfolioItem {
        override val key: String = "ButtonsMenuItem"
    }

    @Keep2
    data object WarningItem : PortfolioItem {
        override val key: String = "WarningItem"
    }

    @Keep2
    data object PositionsFilterItem : PortfolioItem {
        /**
         * This key does not match the type name, but it is still distinct from the other constant
         * keys in this set.
         */
        override val key: String = "BrimeDexItem"
    }

    @Keep2
    data class ContentModalLinkItem(
        val contentfulMessage: ContentfulMessage?,
    ) : PortfolioItem {
        override val key: String = "ContentModalLinkItem"
    }
}

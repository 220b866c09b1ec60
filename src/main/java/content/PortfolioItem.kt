package content

import androidx.annotation.StringRes
import compose.Keep2
import app.broker.format.PerformanceFormatter.Performance.Sign
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.broker.data.model.ContentfulMessage
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * Fixed string keys allow at most one item of each such type per list; Int keys come from resource
 * ids or uids and must not repeat.
 */
sealed interface PortfolioItem {

    // Stable key identifying the item in the list.
    val key: Any

    /**
     * isOutdated is private but still takes part in equals, hashCode and copy, so changing it
     * alone yields a different item.
     */
    @Keep2
    data class PortfolioBalanceItemModel(
        val balance: Text,
        val performance: Text,
        val performanceStatus: Sign,
        private val isOutdated: Boolean,
    ) : PortfolioItem {
        override val key: String = "PortfolioBalanceItemModel"
    }

    @Keep2
    data class PortfolioCommunicationBannerItemModel(val communicationBannerGroupItem: CommunicationBannerGroupItem) : PortfolioItem {
        override val key: String = "PortfolioCommunicationBannerItemModel"
    }

    @Keep2
    data class PortfolioEmptyItemModel(
        val balance: PortfolioBalanceItemModel,
        val educationBanner: PortfolioCommunicationBannerItemModel?,
        val trendBanner: PortfolioCommunicationBannerItemModel?,
        val banner: PortfolioCommunicationBannerItemModel?,
        val menu: PortfolioButtonsMenuItem,
    ) : PortfolioItem {
        override val key: String = "PortfolioEmptyItemModel"
    }

    @Keep2
    data class PortfolioPositionsGroupTitleItemModel(
        @StringRes val title: Int,
        val firstGroup: Boolean,
    ) : PortfolioItem {
        /**
         * Keyed by the string resource id, so two group titles using the same resource would share
         * a key.
         */
        override val key: Int = title
    }

    @Keep2
    data class PortfolioPositionItemModel(
        private val uid: Int,
        val instrument: Instrument,
        val isTopPerformer: Boolean,
        val title: String,
        val singlePriceSubtitle: Text,
        val balance: Text,
        val performanceValues: Text,
        val performanceStatus: Sign,
        private val action: PortfolioAction,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : PortfolioItem, PositionedCopyable<PortfolioPositionItemModel> {
        /**
         * uid must be unique among positions and differ from any group-title resource id, since
         * both keys are Int.
         */
        override val key: Int = uid

        /**
         * Changes only the group position; every other field is kept.
         */
        override fun copy(position: GroupPosition): PortfolioPositionItemModel = copy(groupPosition = position)
    }

    @Keep2
    data class PortfolioButtonsMenuItem(
        val hasPositions: Boolean,
    ) : PortfolioItem {
        override val key: String = "PortfolioButtonsMenuItem"
    }

    @Keep2
    data object PortfolioWarningItem : PortfolioItem {
        override val key: String = "PortfolioWarningItem"
    }

    @Keep2
    data object PortfolioBrimeDexItem : PortfolioItem {
        override val key: String = "PortfolioBrimeDexItem"
    }

    @Keep2
    data class PortfolioContentModalLinkItem(
        val contentfulMessage: ContentfulMessage?,
    ) : PortfolioItem {
        override val key: String = "PortfolioContentModalLinkItem"
    }
}

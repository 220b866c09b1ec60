/*
 * Turns an account, its positions and three banner groups into the ordered list of PortfolioItem
 * rows the portfolio screen renders. buildItems first builds the balance row, the banner rows and
 * the menu row. When there are no positions, it returns a single EmptyItemModel wrapping them.
 * Otherwise it returns a flat list: balance, an optional warning, the general banner, the menu and
 * the filter row, then the positions as grouped by PositionListBuilder, and finally a content link
 * row.
 */
package app.positions

import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.broker.data.model.ContentfulMessage
import content.PortfolioItem
import number.format.ValueContext
import brimedex.PositionsFilter

class PortfolioItemsMapper(
	private val portfolioPositionsItemMapper: PositionListBuilder,
	private val amountFormatter: AmountFormatter,
	private val performanceFormatter: PerformanceFormatter
) {

	/**
	 * Builds the balance row from brokerageAccountPerformance, always formatting the current value
	 * in EUR; an outdated performance still shows its values but marks the row as estimated.
	 */
	private fun buildPerformanceItem(account: Account): PortfolioItem.BalanceItemModel {
		return PortfolioItem.BalanceItemModel(
			currentValue = amountFormatter.formatOrPlaceholder(
				account.brokerageAccountPerformance.currentValue,
				amountUnit = AmountUnit(Units.CURRENCY, CurrencyCode.EUR),
				valueContext = ValueContext.PERFORMANCE_CURRENT_VALUE),
			valueChange = performanceFormatter.formatOverall(
				account.brokerageAccountPerformance,
				showOutdatedValues = true),
			changeDirection = performanceFormatter.performanceSign(
				account.brokerageAccountPerformance.overallRelative,
				account.brokerageAccountPerformance.overallAbsolute,
				account.brokerageAccountPerformance.isOutdated),
			isEstimated = account.brokerageAccountPerformance.isOutdated
		)
	}

	fun buildItems(
		account: Account,
		positions: List<Position>,
		positionsFilter: PositionsFilter,
		bannerMessages: CommunicationBannerGroupItem,
		educationBannerMessages: CommunicationBannerGroupItem,
		trendBannerMessages: CommunicationBannerGroupItem,
		contentfulMessage: ContentfulMessage?
	): List<PortfolioItem> {
		val performanceItem = buildPerformanceItem(account)

		// An empty group yields null, so no banner row is built for it.
		val broadcastMessage = bannerMessages.takeIf { it.list.isNotEmpty() }
			?.let { PortfolioItem.CommunicationBannerItemModel(it) }
		// Education banners are capped at three, so a group of seven keeps only its first three
		// entries.
		val educationBroadcastMessage =
			educationBannerMessages.takeIf { it.list.isNotEmpty() }?.copy(list = educationBannerMessages.list.take(3))
				?.let { PortfolioItem.CommunicationBannerItemModel(it) }
		// Trend banners are capped at five entries in the same way.
		val trendBroadcastMessage =
			trendBannerMessages.takeIf { it.list.isNotEmpty() }?.copy(list = trendBannerMessages.list.take(5))
				?.let { PortfolioItem.CommunicationBannerItemModel(it) }
		val menuPortfolioItem = PortfolioItem.ButtonsMenuItem(hasPositions = positions.isNotEmpty())


		// Education and trend banners appear only in this empty state, while the populated list
		// below uses only the general banner.
		if (positions.isEmpty()) {
			return listOf(
				PortfolioItem.EmptyItemModel(
					performanceItem,
					educationBroadcastMessage,
					trendBroadcastMessage,
					broadcastMessage,
					menuPortfolioItem
				)
			)
		}

		// Missing warning or banner entries are dropped from the list
		return listOfNotNull(
			performanceItem,
			if (account.brokerageAccountPerformance.isOutdated) PortfolioItem.WarningItem else null,
			broadcastMessage,
			menuPortfolioItem,
			PortfolioItem.PositionsFilterItem
		) + portfolioPositionsItemMapper.groupPositions(
			positions = positions,
			filter = positionsFilter
		) + listOf(
			PortfolioItem.ContentModalLinkItem(contentfulMessage)
		)
	}
}

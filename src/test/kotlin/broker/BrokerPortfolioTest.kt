package broker

import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.broker.mapping.getAssetClassTitleRes
import app.broker.orders.PositionProvider
import app.brokerdata.PortfolioCache
import app.portfolio.PerformanceViewItemMapper
import app.portfolio.PortfolioViewModel
import app.text3.ofResource
import broker.service.OrderApi
import broker.service.PortfolioLoader
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.Identifier
import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioAnalyticsState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import java.math.BigDecimal

/** The depot's portfolio analytics: the asset class split the broker reports, as the analytics view model shows it. */
@RunWith(RobolectricTestRunner::class)
class BrokerPortfolioTest {

    private val broker = BrokerStandIn(PORT)
    private val account = broker.account

    @After
    fun tearDown() = broker.stop()

    private fun analytics(): PortfolioViewModel {
        val formatter = AmountFormatter()
        return PortfolioViewModel(
            account,
            PositionProvider(PortfolioLoader(broker.services, PortfolioCache(), trampolineSchedulers)),
            PerformanceViewItemMapper(PerformanceFormatter(formatter), formatter),
            trampolineSchedulers,
        )
    }

    private fun items(viewModel: PortfolioViewModel) =
        (viewModel.stateObservable.value as PortfolioAnalyticsState.Success).list

    @Test
    fun analyticsShowTheAssetClassesOfTheDepotAndFollowABuy() {
        val before = items(analytics())
        val donut = before.first() as PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel
        assertEquals(360f, donut.donutPieces.last().endAngle, 0.01f)
        val stocksBefore = held(before).getValue(AssetClass.STOCK)
        assertEquals(setOf(AssetClass.STOCK, AssetClass.ETF), held(before).keys)

        val orders = OrderApi(broker.services)
        val order = orders.placeOrder(account, Side.BUY, ALLIANZ, Identifier("XETR")).blockingGet()
        orders.updateOrder(account, order.id, Limit(LimitType.MARKET, null, null, null), Amount(BigDecimal("1"), Units.PIECES, null),
            Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        orders.instructConfirmed(broker.server, account, order.id)

        assertNotEquals(stocksBefore, held(items(analytics())).getValue(AssetClass.STOCK))
    }

    /** The absolute values of the asset classes the depot holds; classes it doesn't hold are offered to add, without values. */
    private fun held(items: List<PortfolioAnalyticsItem>) = items
        .filterIsInstance<PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel>()
        .filter { it.absoluteValue != null }
        .associate { it.assetClass to it.absoluteValue }

    @Test
    fun selectingADonutPieceShowsThatAssetClass() {
        val viewModel = analytics()
        val pieces = (items(viewModel).first() as PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel).donutPieces
        viewModel.selectIndex(0)
        val donut = items(viewModel).first() as PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel
        assertEquals(0, donut.selectedDonutPieceIndex)
        assertEquals(pieces.maxByOrNull { it.endAngle - it.startAngle }, pieces[0])
        assertEquals(ofResource(pieces[0].assetClass!!.getAssetClassTitleRes()), donut.description)
    }

    private companion object {
        const val PORT = 18733
        const val ALLIANZ = "DE0008404005"
    }
}

package broker

import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.ValidityType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trading.order.GalviRiaItemModel
import java.math.BigDecimal

/** Buying a share: the market selection initiates the order at the broker, the order is then validated and instructed. */
@RunWith(RobolectricTestRunner::class)
class BrokerBuyOrderTest {

    private val broker = BrokerStandIn(PORT)
    private val orders = OrderApi(broker.services)

    @After
    fun tearDown() = broker.stop()

    private fun sapQuantity() = broker.services.legacyBrokerService.getPortfolio(broker.account).blockingGet()
        .positions.single { it.instrument.identifiers.isin == SAP }.quantity!!.value

    @Test
    fun aMarketOrderChosenOnXetraEndsInThePortfolio() {
        val before = sapQuantity()
        val order = broker.continueOnXetra(broker.marketSelection(SAP))
        assertEquals(LimitType.MARKET, order.limit.limitType)
        assertEquals(ValidityType.GOOD_FOR_DAY, order.validity.validityType)

        orders.updateOrder(broker.account, order.getOrderId(), order.limit, Amount(BigDecimal("2"), Units.PIECES, null), order.validity).blockingGet()
        orders.instructConfirmed(broker.server, broker.account, order.getOrderId())
        assertEquals(0, (before + BigDecimal("2")).compareTo(sapQuantity()))
    }

    @Test
    fun nothingIsInitiatedBeforeAMarketIsChosen() {
        val selection = broker.marketSelection(SAP)
        assertTrue(selection.items.filterIsInstance<GalviRiaItemModel>().none { it.selected })
        selection.placeOrder()
        assertEquals(null, selection.eventFlow.value)
    }

    private companion object {
        const val PORT = 18735
        const val SAP = "DE0007164600"
    }
}

package broker

import app.broker.orders.OrderBookProvider
import app.changeorder.Effect
import app.order2.OrderChangeViewModel
import app.scheduling.SchedulerProvider
import auth.SessionManager
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderChangeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import orderoverview.OrderOverviewViewModel
import stubs.server.appBankServer
import stubs.server.trampolineSchedulers
import java.math.BigDecimal

/**
 * The broker's jobs as the app joins them: each screen's view model comes from the app's broker
 * module in a signed-in session and works against the stand-in broker. Changing an open order.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerJobsTest {

    private val server = appBankServer()
    private val koin get() = GlobalContext.get()

    // Work runs at once on the test's thread, while timers (the 5 s timeout of the session's product
    // types request) wait on their own.
    private val inlineSchedulers = object : SchedulerProvider by trampolineSchedulers {
        override val ioScheduler: Scheduler = Schedulers.from(Runnable::run)
    }

    @Before
    fun setUp() {
        loadKoinModules(module { factory<SchedulerProvider> { inlineSchedulers } })
        koin.get<SessionManager>().startSession("anna.berger")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anOpenLimitOrderGetsANewLimit() {
        val orders = koin.get<OrderApi>()
        val order = orders.placeOrder(ACCOUNT, Side.BUY, "DE0007164600", Identifier("XETR")).blockingGet()
        orders.updateOrder(ACCOUNT, order.id, Limit(LimitType.LIMIT, euro("170.00"), null, null), Amount(BigDecimal("3"), Units.PIECES, null),
            Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        orders.getZenteVanById(ACCOUNT, order.id).blockingGet()
        val entry = koin.get<OrderBookProvider>().getOrderBook(ACCOUNT).blockingFirst().single { it.summary.orderReferenceNumber == order.id.value }

        val change = koin.get<OrderChangeViewModel> { parametersOf(OrderChangeData(ACCOUNT, Side.BUY, entry, false, emptyList())) }
        change.setLimitText("165.50")
        change.submit()
        val prepared = (change.getEvents.value as Effect.Continue).orderData
        koin.get<OrderOverviewViewModel> { parametersOf(prepared) }.submitOrder()

        val changed = koin.get<OrderBookProvider>().apply { clear() }.getOrderBook(ACCOUNT).blockingFirst()
            .single { it.summary.orderReferenceNumber == order.id.value }
        assertEquals(0, BigDecimal("165.50").compareTo(changed.summary.limit.price!!.value))
    }

    private fun euro(value: String) = Amount(BigDecimal(value), Units.CURRENCY, CurrencyCode.EUR)

    private companion object {
        val ACCOUNT = Identifier("ba-1")
    }
}

package broker

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.BrokerServices
import app.broker.format.AmountFormatter
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.PreparedOrderFactory
import app.broker.orders.QuoteProvider
import app.galviria.PlaceOrderViewModel
import app.network.errors.ErrorMappingCallAdapterFactory
import app.scheduling.SchedulerProvider
import auth.SessionManager
import broker.service.ListingsApi
import broker.service.OrderApi
import broker.service.QuoteApi
import chargeback.nodes
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.math.BigDecimal
import org.koin.compose.ComposeContextWrapper
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import trading.order.GalviRiaItemModel
import trading.order.OrderCreationState

/**
 * What the broker tests share: the stand-in server on [port], the app's broker services on it (with the app's error mapping,
 * answered on the test's thread), and the depot ba-1.
 */
class BrokerStandIn(
    port: Int,
    callAdapterFactory: CallAdapter.Factory = ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous()),
) {
    init {
        forgetFileProviderRoots()
    }

    val server: BankServer = BankServer(port).start()
    val services: BrokerServices = BrokerApiFactory.createServices(
        BrokerApiConfig(
            "http://127.0.0.1:$port/broker/",
            "http://127.0.0.1:$port/marketdata/",
            "http://127.0.0.1:$port/orderbook/",
            "http://127.0.0.1:$port/broker-customer/",
        ),
        testHttpServices(callAdapterFactory)
    )
    val account = Identifier("ba-1")

    /** For each test's @After. */
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** The market selection that opens when the depot buys [isin]. */
    fun marketSelection(isin: String): PlaceOrderViewModel {
        val data = OrderCreationData(
            accountId = account, side = Side.BUY, listings = ListingsApi(services).getListings(account, isin, Side.BUY).blockingGet(),
            regulatoryDocuments = emptyList(), experienceInfoIncomplete = false, quote = null, availableQuantity = null,
            multipleSellablePositions = false,
        )
        return PlaceOrderViewModel(data, InitiatedOrderProvider(OrderApi(services)), QuoteProvider(QuoteApi(services)), AmountFormatter(), trampolineSchedulers)
    }

    /** Chooses Xetra in [selection] and goes on: the order is initiated at the broker. */
    fun continueOnXetra(selection: PlaceOrderViewModel): OrderCreationData {
        selection.selectItem(selection.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == XETRA })
        selection.placeOrder()
        return (selection.eventFlow.value as OrderCreationState.Continue).orderData
    }

    companion object {
        val XETRA = Identifier("XETR")
    }
}

/**
 * Robolectric gives each test a new files folder, while FileProvider keeps the folders of the first test it served;
 * forgetting them lets this test's PDFs (the ex-ante cost documents) be handed out.
 */
fun forgetFileProviderRoots() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/**
 * koin-compose keeps the Koin that its getKoin() first hands out in the default of a composition local, which the tests of
 * one Robolectric sandbox share; forgetting it makes the screens of this test take this test's Koin.
 */
@OptIn(KoinInternalApi::class)
fun forgetComposeKoin() {
    val local = Class.forName("org.koin.compose.KoinApplicationKt").getDeclaredField("LocalKoinApplicationContext").apply { isAccessible = true }.get(null)
    val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(local)
    val current = holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.get(holder) as Lazy<*>
    (current.value as ComposeContextWrapper<*>).resetValue()
}

/** The fragment on top of a nav host. */
internal val NavHostFragment.top: Fragment get() = childFragmentManager.primaryNavigationFragment!!

/** The texts of a Compose fragment's semantics nodes. */
internal fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/**
 * Two pieces of SAP on Xetra for depot ba-1, as the market choice hands them on: the order flow's data, and the
 * order prepared at the stand-in broker.
 */
internal fun preparedSapOrder(koin: Koin): Pair<OrderCreationData, OrderCreationData> {
    val account = Identifier("ba-1")
    val data = OrderCreationData(
        accountId = account, side = Side.BUY, listings = koin.get<ListingsApi>().getListings(account, "DE0007164600", Side.BUY).blockingGet(),
        regulatoryDocuments = emptyList(), experienceInfoIncomplete = false, quote = null, availableQuantity = null,
        multipleSellablePositions = false,
    )
    val selection = PlaceOrderViewModel(data, koin.get(), koin.get(), AmountFormatter(), trampolineSchedulers)
    selection.selectItem(selection.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == BrokerStandIn.XETRA })
    selection.placeOrder()
    val chosen = (selection.eventFlow.value as OrderCreationState.Continue).orderData.copy(amount = Amount(BigDecimal("2"), Units.PIECES, null))
    return data to chosen.copy(preparedOrder = koin.get<PreparedOrderFactory>().prepareCreation(chosen).blockingGet())
}

/** The order flow's tests: the session's products, schedulers that run at once, and the customer's session. */
internal fun startOrderFlowSession() {
    forgetFileProviderRoots()
    loadKoinModules(orders.sessionProducts)
    loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
    GlobalContext.get().get<SessionManager>().startSession("anna.berger")
}

/**
 * Instructs the order [orderId] and gives its second factor at [server] (its MFA process authorized, as the customer's
 * confirmation leaves it); the status read then lets the broker carry the order out.
 */
internal fun OrderApi.instructConfirmed(server: BankServer, account: Identifier, orderId: Identifier) {
    val mfaId = getZenteVanById(account, orderId).blockingGet().mfaId.id
    val processes = server.store.getAsJsonObject("mfaProcesses") ?: com.google.gson.JsonObject().also { server.store.add("mfaProcesses", it) }
    processes.add(mfaId, com.google.gson.JsonObject().apply { addProperty("status", "authorized") })
    getOrderStatus(account, orderId).blockingGet()
}

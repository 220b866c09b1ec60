package broker

import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.BrokerServices
import app.broker.format.AmountFormatter
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.QuoteProvider
import app.galviria.PlaceOrderViewModel
import app.network.errors.ErrorMappingCallAdapterFactory
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.nodes
import broker.service.ListingsApi
import broker.service.OrderApi
import broker.service.QuoteApi
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import org.koin.core.context.stopKoin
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

/** The fragment on top of a nav host. */
internal val NavHostFragment.top: Fragment get() = childFragmentManager.primaryNavigationFragment!!

/** The texts of a Compose fragment's semantics nodes. */
internal fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

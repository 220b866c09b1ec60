package products

import android.net.Uri
import app.account.AccountApi.AccountApiFactory
import app.account.AccountApiConfig
import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.ConfigurationRepository
import app.banking.cache.LoanRepository
import app.banking.cache.UserProductTypesRepository
import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.cache.AccountCache
import app.cache.ConfigurationCache
import app.cache.LegacyAccountCache
import app.cache.LoanDataCache
import app.card.api.CardApiConfig
import app.card.api.CardServicesModule
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.TokenExpiredHandler
import app.loans.LoansApiConfig
import app.loans.LoansApiFactory
import app.product.ProductStore
import app.products2.ProductListProvider
import app.text3.Text
import com.solvevia.banking.R
import com.solvevia.banking.base.model.ProductCardType
import configurationapi.ConfigurationApiProvider
import javax.net.ssl.SSLPeerUnverifiedException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import productorder.ProductSorter
import session.TokenManagerImpl
import stubs.server.BankServer
import stubs.server.trampolineSchedulers

/**
 * The product list that orders, transfers and the overviews read: giro accounts, credit cards and
 * brokerage accounts from their services, with the names and balance flags of the user's product
 * configuration.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()
    private val base = "http://127.0.0.1:$port"
    private val core = CoreApiFactory.create(
        CoreApiConfig("$base/", "Basic YmFua2luZy1hcHA6", null, "de-DE"),
        TokenManagerImpl(),
        object : TokenExpiredHandler {
            override fun onTokenExpired() = Unit
            override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
        },
    )
    private val http = core.httpServices
    private val schedulers = trampolineSchedulers

    private val provider = ProductListProvider(
        UserProductTypesRepository(core, schedulers),
        AccountRepository(AccountApiFactory.create(AccountApiConfig("$base/accounts/"), http), AccountCache(), schedulers),
        CardCache(CardServicesModule.createCardServices(CardApiConfig("$base/", "$base/", "$base/", "$base/"), http), app.cache.CardCache(), schedulers),
        BrokerAccountCache(
            BrokerApiFactory.createServices(BrokerApiConfig("$base/broker/", "$base/marketdata/", "$base/orderbook/", "$base/broker-customer/"), http),
            LegacyAccountCache(),
            schedulers
        ),
        PerformanceFormatter(AmountFormatter()),
        LoanRepository(LoansApiFactory.create(LoansApiConfig("$base/loans/"), http), LoanDataCache(), schedulers),
        schedulers,
    )

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun giroAccountsComeFirstThenCreditCardsThenBrokerageAccounts() {
        val products = provider.getProducts().blockingFirst()
        assertEquals(listOf(ProductCardType.GIRO, ProductCardType.GIRO, ProductCardType.VISA, ProductCardType.BROKER), products.map { it.type })
        // Only credit cards become products; the debit card stays out.
        assertEquals("card-credit-1", products.single { it.type == ProductCardType.VISA }.id.value)
        // A single brokerage account shows no account number.
        assertEquals("", products.single { it.type == ProductCardType.BROKER }.number)
    }

    @Test
    fun theStoreAppliesTheConfiguredNamesAndOrder() {
        val configuration = ConfigurationRepository(
            GlobalContext.get().get<ConfigurationApiProvider>(),
            schedulers,
            ConfigurationCache()
        )
        val store = ProductStore(provider, configuration, ProductSorter(), schedulers)
        val giro = store.observeProducts(ProductCardType.GIRO, requireOrdering = true).blockingFirst()
            .first { it.id.value == "acc-giro-1" }
        // The user named the account "Alltag" and left it in the total balance.
        assertEquals(Text.Value("Alltag"), giro.name)
        assertTrue(giro.includedInTotalBalance)
        assertTrue(store.observeProducts().blockingFirst().isNotEmpty())
    }
}

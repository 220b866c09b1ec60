package products

import android.net.Uri
import android.os.Looper
import app.broker.format.AmountFormatter
import app.dispatch.DispatcherProvider
import app.dralavan.DralaVanApiConfig
import app.dralavan.DralaVanModule
import app.dralavan.DralaVanServiceProvider
import app.messages.contentful.ProductMessageRepository
import app.network.errors.ErrorMappingCallAdapterFactory
import com.google.gson.Gson
import com.solvevia.banking.R
import com.solvevia.banking.base.messages.domain.ContentfulParser
import messages.ProductMessageProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import productcontent.ProductContentItem
import products.overview.ui.ProductsViewModel
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.unconfinedDispatchers

/**
 * The products overview that the app's products module builds for the user session: the cashback
 * tile from the customer's cashback profile, then the product groups.
 */
@RunWith(RobolectricTestRunner::class)
class ProductsOverviewTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theOverviewOffersCashbackToACardHolderAheadOfTheProductGroups() {
        // The product caches of the session and the services no app module registers yet.
        loadKoinModules(listOf(orders.sessionProducts, module {
            single<DralaVanServiceProvider> {
                DralaVanModule.createProvider(
                    DralaVanApiConfig("http://localhost:$port/card-benefit/", "1.0"),
                    testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))
                )
            }
            factory { ProductMessageProvider(ProductMessageRepository(get(), ContentfulParser(Gson()))) }
            factory<DispatcherProvider> { unconfinedDispatchers }
            factory { AmountFormatter() }
        }))
        val koin = GlobalContext.get()
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))

        val overview = koin.get<ProductsViewModel> { parametersOf("USER_SESSION") }
        val end = System.currentTimeMillis() + 10_000
        while (overview.state.value.isLoadingContent && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val items = overview.state.value.items
        assertFalse(overview.state.value.isLoadingContent)
        // The customer has a card but has not enrolled: the tile invites to cashback.
        val cashback = items.first() as ProductContentItem.ProductContentCashbackItem
        assertFalse(cashback.isUserEnrolled)
        assertEquals(4, items.filterIsInstance<ProductContentItem.ProductContentGroupHeader>().size)
        assertTrue(items.last() is ProductContentItem.ProductButtonItem)
    }
}

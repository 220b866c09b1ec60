package products

import android.net.Uri
import android.os.Looper
import app.broker.format.AmountFormatter
import app.dispatch.DispatcherProvider
import app.dralavan.CardBenefitApiConfig
import app.dralavan.CardBenefitModule
import app.dralavan.CardBenefitServiceProvider
import app.messages.contentful.ProductMessageRepository
import app.network.errors.ErrorMappingCallAdapterFactory
import com.google.gson.Gson
import com.solvevia.banking.R
import com.solvevia.banking.base.messages.domain.ContentfulParser
import messages.ProductMessageProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.products.overview.ui.ProductsFragment
import com.solvevia.banking.products.overview.ui.ProductsNavigation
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
import org.robolectric.Robolectric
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
 * tile from the customer's cashback profile, then the product groups; and the home's products tab
 * that shows it.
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

    /** Runs the main looper until [done] holds, as the screen's flows deliver on it. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theOverviewOffersCashbackToACardHolderAheadOfTheProductGroups() {
        loadProductServices(port)
        val koin = GlobalContext.get()
        val overview = koin.get<ProductsViewModel> { parametersOf("USER_SESSION") }
        awaitMain { !overview.state.value.isLoadingContent }
        val items = overview.state.value.items
        assertFalse(overview.state.value.isLoadingContent)
        // The customer has a card but has not enrolled: the tile invites to cashback.
        val cashback = items.first() as ProductContentItem.ProductContentCashbackItem
        assertFalse(cashback.isUserEnrolled)
        assertEquals(4, items.filterIsInstance<ProductContentItem.ProductContentGroupHeader>().size)
        assertTrue(items.last() is ProductContentItem.ProductButtonItem)
    }

    @Test
    fun theProductsTabShowsTheOverviewAndLeadsToCashback() {
        loadProductServices(port)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val graph = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }.navInflater.inflate(R.navigation.home_navigation)
        val tab = graph.findNode(R.id.more) as NavGraph
        val start = tab.findNode(tab.startDestinationId) as FragmentNavigator.Destination
        assertEquals(ProductsFragment::class.java.name, start.className)
        // The cashback card leads an enrolled customer to the overview and the others to the onboarding.
        assertEquals(R.id.cashback_overview, start.getAction(ProductsNavigation.toPrimaryDestination().actionId)!!.destinationId)
        assertEquals(R.id.cashback_onboarding, start.getAction(ProductsNavigation.toFallbackDestination().actionId)!!.destinationId)

        val screen = ProductsFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        awaitMain { !screen.viewModel.state.value.isLoadingContent }

        // The screen draws the overview's items, the cashback card first.
        assertTrue(screen.view is ComposeView)
        assertTrue(screen.viewModel.state.value.items.first() is ProductContentItem.ProductContentCashbackItem)
        // The cashback card's endless animation would otherwise go on in the frames of later tests.
        controller.pause().stop().destroy()
    }
}

/**
 * The product caches of the session and the services no app module registers yet (the cashback
 * service on the stand-in at [port]), and the user session scope.
 */
fun loadProductServices(port: Int) {
    loadKoinModules(listOf(orders.sessionProducts, module {
        single<CardBenefitServiceProvider> {
            CardBenefitModule.createProvider(
                CardBenefitApiConfig("http://localhost:$port/card-benefit/", "1.0"),
                testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))
            )
        }
        factory { ProductMessageProvider(ProductMessageRepository(get(), ContentfulParser(Gson()))) }
        factory<DispatcherProvider> { unconfinedDispatchers }
        factory { AmountFormatter() }
    }))
    GlobalContext.get().getOrCreateScope("USER_SESSION", named("USER_SESSION"))
}

/*
 * Builds the cashback overview view model from Koin after adding only three definitions to the
 * modules already loaded: the card-benefit provider aimed at a local bank server, the dispatchers
 * and the amount formatter. The repository comes from a USER_SESSION scope and registers the
 * customer first; the view model, given that scope's id, then lists the offers. Its uiState is
 * collected in its own scope, and awaitMain pumps the main looper until loading ends. After that,
 * an action activates the inactive coupon, and the test waits for the server's stored offer to
 * record it.
 */
package cashback

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.broker.format.AmountFormatter
import app.cashback.data.CashbackRepository
import app.dispatch.DispatcherProvider
import app.dralavan.CardBenefitApiConfig
import app.dralavan.CardBenefitModule
import app.dralavan.CardBenefitServiceProvider
import app.network.errors.ErrorMappingCallAdapterFactory
import com.solvevia.banking.R
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewViewModel
import app.cashback.CashbackOverviewCouponItems
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.unconfinedDispatchers

/**
 * The cashback overview that the app's cashback module builds for the user session: the
 * customer's offers, split into coupons to activate and active ones, and activating a coupon.
 */
@RunWith(RobolectricTestRunner::class)
class CashbackOverviewModuleTest {

    /**
     * The server listens on the port of the app's configured base URL, which is also the port of
     * the provider's localhost URL below.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @After
    fun tearDown() {
        // Koin is stopped before the server, so the next test instance starts with a fresh Koin
        // context and can start its own server on the same port.
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until [done] holds, as the screen's coroutines run on it. */
    private fun awaitMain(done: () -> Boolean) {
        // Gives up after ten seconds; the final assertTrue then fails the test instead of waiting
        // on.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks, then sleeps 20 ms so that replies on other
            // threads can post new work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun anEnrolledCustomerActivatesACouponFromTheOverview() {
        // The cashback service of the stand-in server.
        loadKoinModules(module {
            // A single provider for the Koin context, aimed at the card-benefit path on the
            // server's port.
            single<CardBenefitServiceProvider> {
                CardBenefitModule.createProvider(
                    CardBenefitApiConfig("http://localhost:$port/card-benefit/", "1.0"),
                    testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))
                )
            }
            // Each injection gets unconfinedDispatchers, and a new AmountFormatter is made for
            // each request.
            factory<DispatcherProvider> { unconfinedDispatchers }
            factory { AmountFormatter() }
        })
        val koin = GlobalContext.get()
        // Gets the scope with id USER_SESSION, or creates it; the repository that registers the
        // customer is resolved from this scope.
        val session = koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))
        // Registration comes first, so the overview loads an enrolled customer's offers.
        runBlocking { session.get<CashbackRepository>().register() }

        // The view model receives the session scope's id as its parameter.
        val overview = koin.get<CashbackOverviewViewModel> { parametersOf("USER_SESSION") }
        overview.viewModelScope.launch { overview.uiState.collect {} }
        // Null until there is exactly one coupon block; with none, or with several, singleOrNull
        // also gives null.
        fun coupons() = overview.uiState.value.items.filterIsInstance<CashbackOverviewCouponItems>().singleOrNull()
        awaitMain { !overview.uiState.value.loadingItems && coupons() != null }
        // offer-1 waits to be activated; offer-3 is active already. offer-2 is an affiliate offer.
        assertEquals(listOf("offer-1"), coupons()!!.inactiveCouponItems.map { it.offer!!.id })
        assertEquals(listOf("offer-3"), coupons()!!.activeCouponItems.map { it.offer!!.id })

        // Activates the single inactive coupon, offer-1, with the detail view as the click source.
        overview.handleAction(CashbackOverviewAction.ActivateOffer(coupons()!!.inactiveCouponItems.single().offer!!, CashbackClickSource.Detail))
        // activatedAt leaves JSON null once the server has recorded the activation.
        awaitMain { !server.store.getAsJsonObject("cashbackOffers").getAsJsonObject("offer-1").get("activatedAt").isJsonNull }
    }
}

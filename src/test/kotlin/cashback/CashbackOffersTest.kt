package cashback

import android.app.Application
import app.cashback.data.CashbackRepository
import app.dralavan.DralaVanApiConfig
import app.dralavan.DralaVanModule
import app.network.errors.ErrorMappingCallAdapterFactory
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import offers.OfferEvent
import offers.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.unconfinedDispatchers

/**
 * The cashback jobs on the cashback service: enrolling, activating an offer, the history and
 * leaving cashback again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CashbackOffersTest {

    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))

    private val dispatchers = unconfinedDispatchers

    private val repository = CashbackRepository(
        DralaVanModule.createProvider(DralaVanApiConfig("http://localhost:$PORT/card-benefit/", "1.0"), httpServices),
        dispatchers
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun status() = runBlocking {
        (repository.profileFlow().first() as Resource.ResourceSuccess).data.registration.status
    }

    @Test
    fun enrollingLetsTheCustomerActivateAnOfferUntilHeLeaves() = runBlocking {
        assertEquals(CashbackStatus.UNREGISTERED, status())
        repository.register()
        assertEquals(CashbackStatus.REGISTERED, status())

        repository.activateOffer("offer-1", CashbackClickSource.MainButton)
        assertNotNull(server.store.getAsJsonObject("cashbackOffers").getAsJsonObject("offer-1").get("activatedAt").asString)

        val history = (repository.cashbackHistoryFlow().first() as Resource.ResourceSuccess).data
        assertEquals("2.00", history.paidTotal.value!!.toPlainString())
        assertEquals(listOf("Bio Markt"), history.unpaidUsedOffers.map { it.brandName })

        // Leaving is confirmed by an event on the channel, which the send waits for.
        val leaving = launch(Dispatchers.Unconfined) { repository.unregister() }
        assertEquals(OfferEvent.Unregistered, repository.events.first())
        leaving.join()
        assertEquals(CashbackStatus.CANCELLED, status())
        assertTrue(server.store.getAsJsonObject("cashbackOffers").getAsJsonObject("offer-1").get("activatedAt").isJsonNull)
    }

    private companion object {
        const val PORT = 18942
    }
}

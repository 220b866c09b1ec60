package broker

import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.orders.InstrumentSearcher
import app.instrument.search.VeltaLiaViewModel
import app.resource.R
import app.veltalia.resultitem.SearchState
import app.veltalia.resultitem.VeltaLiaEffect
import broker.service.VeltaLiaApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers

/** Instrument search: the query goes to the stand-in market data service; a single hit opens the instrument. */
@RunWith(RobolectricTestRunner::class)
class BrokerInstrumentSearchTest {

    private val server = BankServer(PORT).start()
    private val services = BrokerApiFactory.createServices(
        BrokerApiConfig(
            "http://127.0.0.1:$PORT/broker/",
            "http://127.0.0.1:$PORT/marketdata/",
            "http://127.0.0.1:$PORT/orderbook/",
            "http://127.0.0.1:$PORT/broker-customer/",
        ),
        testHttpServices(RxJava3CallAdapterFactory.createSynchronous())
    )
    private val search = VeltaLiaViewModel(InstrumentSearcher(VeltaLiaApi(services)), trampolineSchedulers)

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aSingleHitOpensTheInstrument() {
        search.submitQuery("allianz")
        assertTrue(search.getState() is SearchState.Results)
        val opened = search.uiEvents.value as VeltaLiaEffect.NavigateToInstrument
        assertEquals("DE0008404005", opened.instrument.identifiers.isin)
    }

    @Test
    fun aOneLetterQueryIsNotSent() {
        search.submitQuery("a")
        assertEquals(SearchState.InputError(R.string.instrument_search_hint_too_short), search.getState())
    }

    private companion object {
        const val PORT = 18737
    }
}

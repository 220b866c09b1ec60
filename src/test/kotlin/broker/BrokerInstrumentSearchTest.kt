package broker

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
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers

/** Instrument search: the query goes to the stand-in market data service; a single hit opens the instrument. */
@RunWith(RobolectricTestRunner::class)
class BrokerInstrumentSearchTest {

    private val broker = BrokerStandIn(PORT)
    private val search = VeltaLiaViewModel(InstrumentSearcher(VeltaLiaApi(broker.services)), trampolineSchedulers)

    @After
    fun tearDown() = broker.stop()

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

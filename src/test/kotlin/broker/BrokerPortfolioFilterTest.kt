package broker

import app.brimedex.BrimeDexItemMapper
import app.brimedex.BrimeDexViewModel
import app.broker.orders.BrimeDexStore
import brimedex.BrimeDex
import brimedex.BrimeDexAction
import brimedex.BrimeDexItem
import broker.storage.PreferenceStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The portfolio's sort and filter sheet: what is chosen there is stored, and the portfolio that observes the filter sees it. */
@RunWith(RobolectricTestRunner::class)
class BrokerPortfolioFilterTest {

    private val store = BrimeDexStore(GlobalContext.get().get<PreferenceStorage>())

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theChosenSortingIsStoredOnlyWhenApplied() {
        val portfolio = store.observeFilter().test()
        val sheet = BrimeDexViewModel(store, BrimeDexItemMapper())
        sheet.onSortSelected(sheet.items.filterIsInstance<BrimeDexItem.BrimeDexSortingItemModel>().single { it.sortingAttribute == BrimeDex.SortingAttribute.MarketValue })
        sheet.onModeSelected(sheet.items.filterIsInstance<BrimeDexItem.BrimeDexOrderingItemModel>().single { it.ascending })
        sheet.onToggleClicked(sheet.items.filterIsInstance<BrimeDexItem.BrimeDexGroupingItemModel>().single())
        assertEquals(BrimeDex(), store.getFilter())

        sheet.applyFilter()
        val chosen = BrimeDex(BrimeDex.SortingAttribute.MarketValue, ascending = true, groupByAssetClass = false)
        assertEquals(chosen, store.getFilter())
        portfolio.assertValues(BrimeDex(), chosen)
        assertEquals(BrimeDexAction.Close, sheet.events.value)
        assertEquals(1, sheet.items.filterIsInstance<BrimeDexItem.BrimeDexSortingItemModel>().count { it.selected })
    }
}

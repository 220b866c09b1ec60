/*
 * Builds the transactions screen's view model from the session's Koin container and reads what its
 * paging flow would present, so the order and filtering of the list can be checked without any
 * view. The test starts a session for a user, replaces the SchedulerProvider factory, and then
 * asks Koin for ProductTransactionViewModel with the session scope's id and the account id.
 * shownTransactions feeds the model's pages into a PagingDataPresenter on the test's unconfined
 * scope and returns a reader that awaitUntil can poll. tearDown cancels that scope before it stops
 * the session.
 */
package app.accounts

import accounts.product.transactions.ProductTransactionViewModel
import adapter.ListItem
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.scheduling.SchedulerProvider
import app.text3.Text
import auth.SessionManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import stubs.server.trampolineSchedulers

/** An account's transaction list, from the view model the accounts module gives the transactions screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTransactionsTest {

    private val session = StandInSession()
    /**
     * Unconfined starts each launched collection on the calling thread, so pages begin to flow
     * without a separate dispatcher to drive.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // Cancelling first ends the collection launched in shownTransactions before the session it
        // reads from is stopped.
        scope.cancel()
        session.stop()
    }

    /** The transactions the list shows, as the screen's paging list would present them. */
    private fun ProductTransactionViewModel.shownTransactions(): () -> List<String> {
        // Events are ignored because the test only reads snapshot(), and no adapter needs the
        // diff.
        val presenter = object : PagingDataPresenter<ListItem>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ListItem>) = Unit
        }
        // collectLatest moves on to each new PagingData as it arrives, such as the one that
        // follows a filter change, and drops the previous one.
        scope.launch { pages.collectLatest { presenter.collectFrom(it) } }
        // Returns a function rather than a list, so each call reads the presenter's current
        // snapshot; ListItem kinds other than AccountTransactionListItem are dropped.
        return { presenter.snapshot().items.filterIsInstance<AccountTransactionListItem>().map { it.id.value } }
    }

    @Test
    fun theGiroListsItsTransactionsNewestFirstAndTheDirectionFilterNarrowsThem() {
        // The session as the login starts it; the screen's results reach it on the main thread.
        session.koin.get<SessionManager>().startSession("anna.berger")
        session.scope
        // Every SchedulerProvider Koin creates from here on is mainThreadResults, so results are
        // observed on AndroidSchedulers.mainThread(), which Robolectric's main looper runs.
        loadKoinModules(module { factory<SchedulerProvider> { mainThreadResults } })
        val list = session.koin.get<ProductTransactionViewModel> { parametersOf(session.scope.id, Id("acc-giro-1"), "Girokonto", null) }
        val shown = list.shownTransactions()
        // What the screen would show as an error, for the failure's report.
        list.viewEffects.observeForever { println("AccountTransactionsTest effect: $it") }

        awaitUntil { shown().size == 6 }
        // The expected order is not id order: tx-1006 and tx-1005 follow tx-1001, so the check
        // pins the list's own sort.
        assertEquals(listOf("tx-1004", "tx-1003", "tx-1002", "tx-1001", "tx-1006", "tx-1005"), shown())

        // The true flag selects the incoming item; the new pages reach the presenter through the
        // collectLatest above.
        list.applyCyroVia(TransactionFilterItem.CyroVia(Text.Res(TransactionTrafficItem.INCOMING.titleRes), true, TransactionTrafficItem.INCOMING))
        awaitUntil { shown() == listOf("tx-1001") }
    }
}

/**
 * Delegates every member to trampolineSchedulers except mainThreadScheduler.
 */
private val mainThreadResults = object : SchedulerProvider by trampolineSchedulers {
    override val mainThreadScheduler = AndroidSchedulers.mainThread()
}

/*
 * Checks the items that TransactionDetailsViewModel builds for single transactions of the giro
 * account. detailsOf fetches the giro product from the session's product list and the transaction
 * from the account service, passes both to the view model and refreshes it. The tests read
 * items.value straight after that, without waiting. Each test gets its own StandInSession, which
 * tearDown stops.
 */
package app.accounts

import accounts.R
import app.products2.ProductListProvider
import app.text3.Text
import app.transaction.details.TransactionDetailsViewModel
import com.solvevia.banking.api.core.model.common.Id
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.Strings
import transaction.details.TransactionDetailsButtonRow
import transaction.details.TransactionDetailsHeaderItem
import transaction.details.TransactionDetailsValueItem

/** A transaction's details, from the view model the accounts module gives the details screen. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    private fun detailsOf(transactionId: String): TransactionDetailsViewModel {
        // The product list can emit before the giro account is among the products, so emissions
        // without it are filtered out; the timeout fails the test after ten seconds instead of
        // blocking forever.
        val giro = session.scope.get<ProductListProvider>().getProducts()
            .map { products -> products.filter { it.id.value == "acc-giro-1" } }
            .filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst().single()
        val transaction = session.accounts.getTransactions(Id("acc-giro-1")).blockingGet().items
            .single { it.id.value == transactionId }
        return session.koin.get<TransactionDetailsViewModel>().apply {
            setProduct(giro)
            setTransactions(transaction, null)
            refresh()
        }
    }

    @Test
    fun aBookedRentPaymentOffersToSendItAgainAndShowsTheRecipient() {
        val items = detailsOf("tx-1002").items.value!!

        val buttons = (items.first() as TransactionDetailsButtonRow).buttons
        assertEquals(listOf(R.string.accounts_transaction_send_again, R.string.accounts_transaction_export), buttons.map { it.titleResource })
        assertTrue(buttons.first().primary)
        assertTrue(items.none { it is TransactionDetailsHeaderItem })
        // Maps each value row's title to its text; if two rows shared a title, associate would
        // keep only the later one.
        val rows = items.filterIsInstance<TransactionDetailsValueItem>().associate { it.titleResource to it.info }
        assertEquals(Text.Value("Miete Dezember"), rows[Strings.transaction_details_purpose_label])
        assertEquals(Text.Value("Hausverwaltung Nord"), rows[Strings.transaction_details_recipient_label])
    }

    @Test
    fun anIncomingSalaryOffersToSendMoneyBackAndAPendingPaymentShowsItsStatus() {
        val salary = detailsOf("tx-1001").items.value!!
        assertEquals(R.string.accounts_transaction_send_back, (salary.first() as TransactionDetailsButtonRow).buttons.first().titleResource)

        val pending = detailsOf("tx-1004").items.value!!
        assertTrue(pending.any { it is TransactionDetailsHeaderItem })
    }
}

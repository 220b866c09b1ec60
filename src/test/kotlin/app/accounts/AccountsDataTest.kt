/*
 * Calls the account and loan API clients that StandInSession exposes, blocks on each RxJava
 * result, and checks it against what the session's server holds. JUnit creates a new instance for
 * each test, so every test gets its own session from the field initializer, and tearDown stops it.
 * The revoke test depends on its order of calls: it reads the balance, revokes, reads again and
 * revokes a second time. The interest test edits the server's JSON store before the client reads
 * the loan.
 */
package app.accounts

import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanFeatureType
import com.solvevia.banking.api.loans.model.LoanInterestPaymentPeriod
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Accounts, transactions, revoking and loans through the app's API clients against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountsDataTest {

    private val session = StandInSession()
    private val accounts = session.accounts

    @After
    fun tearDown() = session.stop()

    @Test
    fun accountsAndFilteredTransactionsAreRead() {
        // first throws NoSuchElementException if the giro is not among the accounts.
        val giro = accounts.getAccounts().blockingGet().first { it.id.value == "acc-giro-1" }
        // BigDecimal equality also compares scale, so the server's value must carry two decimals.
        assertEquals(BigDecimal("2500.00"), giro.balance.value)
        val outgoing = accounts.getTransactions(giro.id, cyroVia = TransactionCyroVia.OUTGOING)
            .blockingGet().items
        // isNotEmpty is needed because all() is true for an empty list.
        assertTrue(outgoing.isNotEmpty() && outgoing.all { it.amount.value.signum() < 0 })
        assertTrue(outgoing.any { it.status == TransactionStatus.PENDING })
    }

    @Test
    fun revokingGivesTheMoneyBackOnce() {
        val giro = Id("acc-giro-1")
        val before = accounts.getAccount(giro).blockingGet().balance.value
        // Balance before plus 89.90: a balance of 2500.00 would read 2589.90 afterwards.
        accounts.revokeTransaction(giro, Id("tx-1003")).blockingGet()
        assertEquals(before + BigDecimal("89.90"), accounts.getAccount(giro).blockingGet().balance.value)
        // test().await() waits until the second revoke terminates, which must be with an error, so
        // the money comes back only once.
        accounts.revokeTransaction(giro, Id("tx-1003")).test().await().assertError(Throwable::class.java)
    }

    @Test
    fun loanDetailsCarryItsFeatures() {
        val loans = session.loans
        val loan = loans.getLoans().blockingGet().single()
        val details = loans.getLoanDetails(loan.id).blockingGet()
        // The loan account's balance is compared as its string value.
        assertEquals("-9812.40", details.account.balance?.value)
        assertTrue(details.features.any { it.loanFeatureType == LoanFeatureType.REMAINING_DEBT })
    }

    @Test
    fun loanDetailsReadInterestPaidEveryFiveYears() {
        // The store is changed before getLoanDetails runs, so the client reads "every-five-years"
        // and maps it to EVERY_FIVE_YEARS.
        session.server.store.getAsJsonObject("loans").getAsJsonObject("loan-1").getAsJsonObject("interest")
            .addProperty("interestPaymentPeriod", "every-five-years")
        val loans = session.loans
        val details = loans.getLoanDetails(loans.getLoans().blockingGet().single().id).blockingGet()
        assertEquals(LoanInterestPaymentPeriod.EVERY_FIVE_YEARS, details.interest.interestPaymentPeriod)
    }
}

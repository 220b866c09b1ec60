package app.accounts

import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.TokenExpiredHandler
import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage.FeatureUnavailableMessage
import app.loans.LoansApiConfig
import app.loans.LoansApiFactory
import app.text3.Text
import javax.net.ssl.SSLPeerUnverifiedException
import loan.details2.LoanDetailsItems
import loanresources.ResourceIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.TokenManagerImpl
import stubs.server.BankServer
import ui.listitem.GroupPosition

/** The loan details rows, built from the loan the stand-in server hands out. */
@RunWith(RobolectricTestRunner::class)
class LoanDetailsRowsTest {

    private val server = BankServer(PORT).start()
    private val http = CoreApiFactory.create(
        CoreApiConfig("http://localhost:$PORT/", "Basic YmFua2luZy1hcHA6", null, "de-DE"),
        TokenManagerImpl(),
        object : TokenExpiredHandler {
            override fun onTokenExpired() = Unit
            override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
        },
    ).httpServices
    private val loans = LoansApiFactory.create(LoansApiConfig("http://localhost:$PORT/loans/"), http).getLoanService()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun rows(): List<LoanDetailItem> {
        val loan = loans.getLoans().blockingGet().single()
        return LoanDetailsItems().buildItems(loans.getLoanDetails(loan.id).blockingGet(), Text.Value("Auto"))
    }

    @Test
    fun customNameComesFirstAndWithoutHousingPortalHasNoButton() {
        val first = rows().first() as LoanDetailItem.CustomNameItem
        assertEquals(Text.Value("Auto"), first.name)
        assertNull(first.baufiButtonAction)
    }

    @Test
    fun billingRowsAreGroupedAndOfferTheChangeTheLoanAllows() {
        val rows = rows()
        val billing = rows.dropWhile { !(it is LoanDetailItem.HeaderView && it.title == ResourceIds.LoanDetails_headerTitle_billingAccount) }.drop(1)
        assertEquals(GroupPosition.FIRST, billing.first().groupPosition)
        assertEquals(GroupPosition.LAST, billing.last().groupPosition)
        val iban = billing.filterIsInstance<LoanDetailItem.ListItem>().single { it.title == ResourceIds.Label_billingIban }
        assertEquals("DE02120300000000202051", iban.subtitle)
        val change = billing.last() as LoanDetailItem.ActionLabelItem
        assertEquals(FeatureUnavailableMessage.ChangeBillingAccountClick(null), change.action)
        assertTrue(rows.any { it is LoanDetailItem.ActionLabelItem && it.action is FeatureUnavailableMessage.RemainingDebtClick })
    }

    private companion object {
        const val PORT = 18742
    }
}

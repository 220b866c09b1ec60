package app.accounts

import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage.FeatureUnavailableMessage
import app.text3.Text
import loan.details.LoanAccountDetailsViewModel
import loan.details2.LoanDetailsItems
import loanresources.ResourceIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import stubs.server.trampolineSchedulers
import ui.listitem.GroupPosition

/** The loan details screen's view model and its rows, built from the loan the stand-in server hands out. */
@RunWith(RobolectricTestRunner::class)
class LoanDetailsRowsTest {

    /**
     * JUnit creates a new instance of the class for each test, so each test runs against its own
     * session and server.
     */
    private val session = StandInSession()
    private val loans = session.loans

    @After
    fun tearDown() = session.stop()

    /**
     * single() fails the test if the server returns no loan or more than one; the name passed in
     * is the one the custom name row carries.
     */
    private fun rows(): List<LoanDetailItem> {
        val loan = loans.getLoans().blockingGet().single()
        return LoanDetailsItems().buildItems(loans.getLoanDetails(loan.id).blockingGet(), Text.Value("Auto"))
    }

    @Test
    fun theLoanScreenBuildsItsRowsOnceTheSessionsProductsArrive() {
        val loan = loans.getLoanDetails(loans.getLoans().blockingGet().single().id).blockingGet()
        val details = LoanAccountDetailsViewModel(
            loan,
            LoanDetailsItems(),
            session.scope.get(),
            session.scope.get(),
            session.scope.get(),
            trampolineSchedulers,
        )
        // The state is read only once loading has ended, because the rows are built after the
        // session's products arrive.
        awaitUntil { !details.state.value.isLoading }
        val rows = details.state.value.viewItems
        assertTrue(rows.first() is LoanDetailItem.CustomNameItem)
        assertTrue(rows.any { it is LoanDetailItem.HeaderView && it.title == ResourceIds.LoanDetails_headerTitle_billingAccount })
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
        // Keeps only the rows after the billing account header: dropWhile skips everything before
        // the header and drop(1) removes the header itself, so billing.first() is the group's
        // first row; the slice runs to the end of the list, so billing.last() is also the list's
        // last row.
        val billing = rows.dropWhile { !(it is LoanDetailItem.HeaderView && it.title == ResourceIds.LoanDetails_headerTitle_billingAccount) }.drop(1)
        assertEquals(GroupPosition.FIRST, billing.first().groupPosition)
        assertEquals(GroupPosition.LAST, billing.last().groupPosition)
        val iban = billing.filterIsInstance<LoanDetailItem.ListItem>().single { it.title == ResourceIds.Label_billingIban }
        assertEquals("DE02120300000000202051", iban.subtitle)
        val change = billing.last() as LoanDetailItem.ActionLabelItem
        assertEquals(FeatureUnavailableMessage.ChangeBillingAccountClick(null), change.action)
        assertTrue(rows.any { it is LoanDetailItem.ActionLabelItem && it.action is FeatureUnavailableMessage.RemainingDebtClick })
    }
}

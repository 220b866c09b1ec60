/*
 * Checks that the accounts overview view model shows the seizure information once a session has
 * started. The test starts the session through SessionManager and resolves the view model with the
 * session scope's id. It then waits until both the seizure message and at least one account row
 * are in the state, and reads the seizure details from the message's click action.
 */
package app.accounts

import app.accounts.overview.AccountsOverviewViewModel
import app.accounts.overview2.OverviewClickAction
import app.accounts.overview2.OverviewItem
import auth.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil

/** The seizure information of the session, as the accounts overview of the accounts module shows it. */
@RunWith(RobolectricTestRunner::class)
class SeizuresTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun theOverviewOfASeizedCustomerShowsTheSeizureMessage() {
        // The session as the login starts it, with the user's identifier.
        session.koin.get<SessionManager>().startSession("anna.berger")
        val overview = session.koin.get<AccountsOverviewViewModel> { parametersOf(session.scope.id) }

        awaitUntil { overview.state.value.seizureMessageItem != null && overview.state.value.accountItems.any { it is OverviewItem.AccountListItem } }
        val state = overview.state.value
        // The cast fails the test if the seizure row carries any other click action.
        val seizures = (state.seizureMessageItem!!.action as OverviewClickAction.OnClickSeizure).seizuresInformation
        assertEquals("Finanzamt Nord", seizures.seizureCreditors!!.single().seizureCreditor?.name)
        assertEquals("DE02120300000000202051", seizures.seizureProtectionAccount?.iban?.value)
    }
}

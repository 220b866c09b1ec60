/*
 * Requests a statement of charges for two IBANs through the view model that Koin builds for the
 * session scope, and checks the state each request ends in.
 */
package app.accounts

import com.solvevia.banking.api.core.model.common.Iban
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import renlefen.RequestStatementOfChargesViewModel

/** Requesting an account's statement of charges, through the view model of the accounts module and the document exchange service. */
@RunWith(RobolectricTestRunner::class)
class StatementOfChargesTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    /**
     * Starts the request, then waits until the state leaves Sending, so the result is the state
     * the request settled in: Sent or Failed in the test below.
     */
    private fun request(iban: String): RequestStatementOfChargesViewModel.State {
        val viewModel = session.koin.get<RequestStatementOfChargesViewModel> {
            parametersOf(session.scope.id, Iban(iban), "account_details")
        }
        viewModel.request()
        awaitUntil { viewModel.state.value !is RequestStatementOfChargesViewModel.State.Sending }
        return viewModel.state.value
    }

    @Test
    fun theStatementOfTheCustomersAccountIsRequestedAndAnUnknownIbanFails() {
        assertEquals(RequestStatementOfChargesViewModel.State.Sent, request("DE02120300000000202051"))
        assertTrue(request("DE89370400440532013000") is RequestStatementOfChargesViewModel.State.Failed)
    }
}

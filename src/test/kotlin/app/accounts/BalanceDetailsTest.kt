/*
 * Builds BalanceDetailsViewModel directly for the giro, with a GetProductBalanceUseCase over a
 * dependency from the session's scope and trampoline schedulers, and waits for its balances. It
 * then checks the three BalanceDetail amounts as formatted strings.
 */
package app.accounts

import app.accounts.balancedetails.BalanceDetailsViewModel
import app.banking.support.formatEuro
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import com.solvevia.banking.api.core.model.common.Id
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orders.awaitUntil
import stubs.server.trampolineSchedulers

/** The balance details of an account: booked balance, what is pending and the near-time balance. */
@RunWith(RobolectricTestRunner::class)
class BalanceDetailsTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun pendingIsTheNearTimeBalanceLessTheBookedOne() {
        val details = BalanceDetailsViewModel(Id("acc-giro-1"), GetProductBalanceUseCase(session.scope.get()), trampolineSchedulers)
        awaitUntil { details.balances.value.isNotEmpty() }
        val amounts = details.balances.value.filterIsInstance<BalanceDetail>().map { it.balance }
        // Booked 2500.00, pending −19.90 and near time 2500.00 − 19.90 = 2480.10, each passed
        // through formatEuro, so the check covers formatting as well; filterIsInstance drops other
        // items.
        assertEquals(
            listOf(BigDecimal("2500.00"), BigDecimal("-19.90"), BigDecimal("2480.10")).map { it.formatEuro() },
            amounts,
        )
    }
}

package chargeback

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import explanation.BrilaNorData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BankServer

/**
 * The dispute's last step in the app's chargeback graph: opened with a card payment, the flow
 * takes its reason and steps, and the waiting screen sends the claim and, once the server has
 * taken it, opens the success screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChargebackWaitingScreenTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private val payment = cardPayment("tx-1002", authorized = "2026-11-22", booked = "2026-11-23")

    /** The graph opened with the payment, its flow filled in up to the claim of [amount] (null: all of it). */
    private fun claimOf(amount: String?): NavHostFragment {
        loadKoinModules(module { single<ChargebackServiceProvider> { chargebackApi(port) } })
        val host = openChargebackGraph(payment)
        // The reason screen put the payment into the graph's flow; the steps after it fill it in.
        val flow = host.flow
        assertEquals(payment, flow.stateFlow.value.transactionData)
        flow.selectReason(Reason.OtherReasons)
        flow.applyStep(PartialAmountData(amount?.let(::euro)))
        flow.applyStep(BrilaNorData("Never ordered", null, listOf(attachedPdf("receipt"))))
        return host
    }

    @Test
    fun theWaitingScreenSendsTheClaimAndOpensTheSuccessScreen() {
        val host = claimOf(null)

        // The waiting screen sends the claim at once; the stand-in answers before the looper idles.
        host.navController.navigate(R.id.to_waiting_fragment)
        idleMain()

        assertEquals(R.id.chargeback_success_fragment, host.navController.currentDestination!!.id)
        assertEquals("tx-1002", server.singleClaim().getAsJsonObject("claim").getAsJsonArray("transactions")
            .single().asJsonObject.get("id").asString)
    }

    @Test
    fun aClaimThatTheBankRefusesReturnsToTheLegalConfirmation() {
        // More than the booked 49.90 EUR.
        val host = claimOf("-60.00")
        host.navController.navigate(R.id.to_legal_fragment)
        host.navController.navigate(R.id.to_waiting_fragment)

        awaitOnMain { host.navController.currentDestination?.id == R.id.legal_fragment }
        assertEquals(0, server.store.getAsJsonObject("chargebacks").size())
    }
}

package cards

import androidx.core.os.bundleOf
import app.scheduling.SchedulerProvider
import app.transfer.summary.VopAction
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.summary.TransferSummaryFragment
import com.solvevia.banking.transfers.presentation.type.TransferTypeFragment
import java.math.BigDecimal
import login.resetComposeMainDispatcher
import orders.awaitUntil
import orders.screen
import orders.sessionGraphHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import transfers.StandInServerTest
import transfers.deviceSchedulers
import transfers.signedInKoin

/**
 * A deposit onto the credit card, as the card's transactions open it (a pay-in transfer of the
 * card): its amount and summary send it to the bank, which books it from the card's reference
 * account once the customer has confirmed it.
 */
@RunWith(RobolectricTestRunner::class)
class CardBalanceTransferTest : StandInServerTest() {

    // The transfer screens show endless animations while they load: paused, the choreographer
    // runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun aDepositOntoTheCreditCardIsTakenFromItsReferenceAccount() {
        signedInKoin(server)
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = sessionGraphHost(R.navigation.transfer_flow_graph, bundleOf("productId" to Id(CARD), "action" to TransferAction.CREDIT_CARD_PAY_IN))
        // The summary's confirmation waits on the enrolled device, which needs the device's schedulers.
        loadKoinModules(module { factory<SchedulerProvider> { deviceSchedulers } })
        awaitUntil { host.screen is TransferTypeFragment }
        host.navController.navigate(R.id.transferAmountFragment)
        awaitUntil { host.screen is TransferAmountFragment }
        val amount = host.screen as TransferAmountFragment
        amount.presenter.onValueChanged("100", resources = amount.resources)
        amount.presenter.onContinueClicked(amount.resources)

        awaitUntil { host.screen is TransferSummaryFragment }
        val summary = host.screen as TransferSummaryFragment
        awaitUntil { summary.screenViewModel.uiStateFlow.value.button?.enabled == true }
        summary.onAction(VopAction.ButtonCreate)

        awaitUntil { balance().compareTo(BigDecimal("-20.50")) == 0 }
        val giro = server.store.getAsJsonObject("accounts").getAsJsonObject("acc-giro-1")
            .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal
        assertEquals(0, BigDecimal("2400.00").compareTo(giro))
    }

    private fun balance() = server.store.getAsJsonObject("cards").getAsJsonObject(CARD).getAsJsonObject("balance").get("value").asBigDecimal

    private companion object {
        const val CARD = "card-credit-1"
    }
}

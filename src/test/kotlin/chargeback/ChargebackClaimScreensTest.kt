package chargeback

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.chargeback.presentation.transactions.select.SelectTransactionsFragment
import chargeback.flow.ChargebackFlowData
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import explanation.BrilaNorData
import app.explanation.DoubleExplanationData
import app.zenvotro.model.CardNotOwnedReason
import app.zenvotro.model.ZenvoTroOptionData
import login.resetComposeMainDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubs.server.BankServer

/**
 * The dispute's screens in the app's chargeback graph, each joined to the flow that the graph's
 * screens share and, at the end, to the stand-in's chargeback service.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackClaimScreensTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    // An earlier test class in the same JVM may leave Compose's main dispatcher waiting for good.
    @Before
    fun setUp() = resetComposeMainDispatcher()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun graphWithService(id: String = "tx-1002") = run {
        loadKoinModules(module { single<ChargebackServiceProvider> { chargebackApi(port) } })
        openChargebackGraph(cardPayment(id, authorized = "2026-11-22", booked = "2026-11-23"))
    }

    @Test
    fun theSummaryAndTheConfirmedLegalTextsSendTheClaim() {
        val host = graphWithService()
        host.flow.selectReason(Reason.OtherReasons)
        host.flow.applyStep(PartialAmountData(null))
        host.flow.applyStep(BrilaNorData("Never ordered", null, listOf(attachedPdf("receipt"))))

        host.navController.navigate(R.id.to_summary_fragment)
        idleMain()
        host.screen.tap("ChargebackSummaryScreen_button_send")
        assertEquals(R.id.legal_fragment, host.navController.currentDestination!!.id)

        // Unconfirmed legal texts keep the claim on the legal screen.
        host.screen.tap("ChargebackLegalScreen_button_continue")
        assertEquals(R.id.legal_fragment, host.navController.currentDestination!!.id)

        host.screen.nodes { SemanticsProperties.ToggleableState in it.config }
            .forEach { it.config[SemanticsActions.OnClick].action!!() }
        idleMain()
        host.screen.tap("ChargebackLegalScreen_button_continue")

        // The waiting screen sends the claim; its answer arrives on the HTTP client's thread.
        awaitOnMain { host.navController.currentDestination!!.id == R.id.chargeback_success_fragment }
        assertEquals("receipt.pdf", server.singleClaim().getAsJsonArray("files").single().asString)
    }

    @Test
    fun theTransactionsPickedOfTheServersListGoIntoTheFlow() {
        val host = graphWithService("tx-1001")
        host.flow.selectReason(Reason.UnauthorizedTransaction)

        host.navController.navigate(R.id.to_select_transactions_fragment, bundleOf("isEditMode" to false))
        idleMain()
        val screen = host.screen as SelectTransactionsFragment
        awaitOnMain { screen.transactionsViewModel.selectableItems.isNotEmpty() }

        // Going on with nothing picked flags the rows and stays on the screen.
        screen.tap("SelectTransactionsContinueButton")
        assertEquals(R.id.select_transactions_fragment, host.navController.currentDestination!!.id)

        screen.nodes { SemanticsProperties.ToggleableState in it.config }
            .first().config[SemanticsActions.OnClick].action!!()
        idleMain()
        screen.tap("SelectTransactionsContinueButton")

        assertEquals(R.id.chargebackSummaryFragment, host.navController.currentDestination!!.id)
        val picked = (host.flow.flowData.value as ChargebackFlowData.UnauthorizedTransactionFlow)
            .selectTransactionsData.selectedTransactions
        assertEquals(listOf("tx-1002"), picked.map { it.endToEndId.value })
    }

    @Test
    fun thePartialAmountAndTheExplanationGoIntoTheFlow() {
        val host = graphWithService()
        host.flow.selectReason(Reason.OtherReasons)

        host.navController.navigate(R.id.to_partial_amount_input_fragment, bundleOf("isEditMode" to false))
        idleMain()
        // More than the payment's 49.90 keeps the amount screen open.
        host.screen.type("ChargebackPartialAmount_input_field", "60")
        host.screen.tap("ChargebackPartialAmountInputScreen_continue_button")
        assertEquals(R.id.charge_back_partial_amount_input_fragment, host.navController.currentDestination!!.id)

        host.screen.type("ChargebackPartialAmount_input_field", "20")
        host.screen.tap("ChargebackPartialAmountInputScreen_continue_button")
        assertEquals(R.id.claim_explanation_fragment, host.navController.currentDestination!!.id)

        // Without an explanation the claim can't go on.
        host.screen.tap("BrilaNor_continue_button")
        assertEquals(R.id.claim_explanation_fragment, host.navController.currentDestination!!.id)
        host.screen.type("OtherReasons_complain_input", "The shop charged twice")
        host.screen.tap("BrilaNor_continue_button")

        assertEquals(R.id.chargebackSummaryFragment, host.navController.currentDestination!!.id)
        val steps = host.flow.flowData.value.stepData
        assertEquals(euro("20.00"), steps.filterIsInstance<PartialAmountData>().single().partialAmount)
        assertEquals("The shop charged twice", steps.filterIsInstance<BrilaNorData>().single().explanation)
    }

    @Test
    fun theCardLossReasonPickedGoesIntoTheFlow() {
        val host = graphWithService()
        host.flow.selectReason(Reason.UnauthorizedTransaction)

        host.navController.navigate(R.id.to_card_loss_fragment, bundleOf("isEditMode" to false))
        idleMain()
        // Without a reason the card loss screen stays open.
        host.screen.tap("CardReplace_continue_button")
        assertEquals(R.id.card_loss_fragment, host.navController.currentDestination!!.id)

        host.screen.nodes { SemanticsProperties.Selected in it.config }[1].config[SemanticsActions.OnClick].action!!()
        idleMain()
        host.screen.tap("CardReplace_continue_button")

        assertEquals(R.id.claim_explanation_fragment, host.navController.currentDestination!!.id)
        val option = host.flow.flowData.value.stepData.filterIsInstance<ZenvoTroOptionData>().single()
        assertEquals(CardNotOwnedReason.STOLEN, option.cardNotOwnedReason)
    }

    @Test
    fun bothExplanationsOfCounterfeitGoodsGoIntoTheFlow() {
        val host = graphWithService()
        host.flow.selectReason(Reason.SuspicionOfPlagiarismOrCounterfeiting)
        // The first explanation step holds the ordered good and its delivery date.
        host.flow.applyStep(BrilaNorData("A leather bag", LocalDate.parse("2026-11-20"), emptyList()))

        host.navController.navigate(R.id.to_double_explanation_fragment, bundleOf("isEditMode" to false))
        idleMain()
        host.screen.type("ChargebackCounterfeitGoods_complain_input", "The logo is printed on")
        // The place of purchase is missing: the screen stays open.
        host.screen.tap("ChargebackCounterfeitGoods_continue_button")
        assertEquals(R.id.double_explanation_fragment, host.navController.currentDestination!!.id)

        host.screen.type("ChargebackCounterfeitGoods_location_input", "Online market")
        host.screen.tap("ChargebackCounterfeitGoods_continue_button")

        assertEquals(R.id.chargebackSummaryFragment, host.navController.currentDestination!!.id)
        val data = host.flow.flowData.value.stepData.filterIsInstance<DoubleExplanationData>().single()
        assertEquals(listOf("The logo is printed on", "Online market"), listOf(data.explanationData.text, data.secondExplanationData.text))
    }
}

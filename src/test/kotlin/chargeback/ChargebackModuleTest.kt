package chargeback

import com.google.gson.JsonParser
import com.solvevia.banking.R
import java.math.BigDecimal
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dispute job from a card payment's details, as the stand-in seeds it, in the home host that the
 * splash opens: a reason's path through its steps to the claim on the server, a claim that the bank
 * refuses, and the success screen, whose close leaves the dispute for the details.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackModuleTest : DisputeFromTheDetails() {

    @Test
    fun anOtherReasonGoesFromTheCardPaymentsDetailsThroughItsAmountAndExplanationToTheClaim() {
        val host = disputeOf(CARD_PAYMENT)
        val reasons = listOf(R.string.chargeback_reason_problem_with_good_or_service, R.string.chargeback_reason_unauthorized_transaction,
            R.string.chargeback_reason_other_reasons_native)
        assertTrue(reasons.all { host.screen.shows(host.getString(it)) })
        host.screen.tapText(host.getString(R.string.chargeback_reason_other_reasons_native))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        host.screen.tapText(host.getString(R.string.chargeback_partial_amount))
        // More than the payment's 49.90 keeps the amount screen open.
        host.screen.type("ChargebackPartialAmount_input_field", "60")
        host.screen.tap(AMOUNT_CONTINUE)
        assertEquals(R.id.charge_back_partial_amount_input_fragment, host.destination)
        host.screen.type("ChargebackPartialAmount_input_field", "20")
        host.screen.tap(AMOUNT_CONTINUE)
        // Without an explanation the claim can't go on.
        host.screen.tap("BrilaNor_continue_button")
        assertEquals(R.id.claim_explanation_fragment, host.destination)
        host.screen.type("OtherReasons_complain_input", "Never ordered")
        host.screen.tap("BrilaNor_continue_button")
        host.screen.tap(SEND)
        // Unconfirmed legal texts keep the claim on the legal screen.
        host.screen.tap("ChargebackLegalScreen_button_continue")
        assertEquals(R.id.legal_fragment, host.destination)

        // The bank refuses a payment disputed meanwhile: the waiting screen returns to the legal confirmation, to send again.
        val visited = mutableListOf<Int>()
        host.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        val claims = server.store.getAsJsonObject("chargebacks")
        claims.add("elsewhere", JsonParser.parseString("""{"claim": {"transactions": [{"id": "tx-1005"}]}}"""))
        host.confirmAndSend()
        awaitUntil { visited.takeLast(2) == listOf(R.id.chargeback_waiting_fragment, R.id.legal_fragment) }
        claims.remove("elsewhere")
        host.confirmAndSend()
        awaitUntil { host.destination == R.id.chargeback_success_fragment }
        host.screen.tap(CLOSE)

        // The claim names the payment by its id, which the stand-in knows it by, with the part of its amount.
        val claim = server.singleClaim()
        assertEquals("card-debit-1", claim.get("cardId").asString)
        val payment = claim.getAsJsonObject("claim").getAsJsonArray("transactions").single().asJsonObject
        assertEquals("tx-1005", payment.get("id").asString)
        assertEquals(0, BigDecimal("20").compareTo(payment.getAsJsonObject("amount").get("value").asBigDecimal.abs()))
        assertEquals(R.id.fragmentTransactionDetails, host.destination)
    }

    @Test
    fun anAmountBelowOneGoesOnToTheExplanation() {
        val host = disputeOf(CARD_PAYMENT)
        host.screen.tapText(host.getString(R.string.chargeback_reason_other_reasons_native))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        host.screen.tapText(host.getString(R.string.chargeback_partial_amount))
        // Fifty cents of the payment's 49.90.
        host.screen.type("ChargebackPartialAmount_input_field", "0,50")
        host.screen.tap(AMOUNT_CONTINUE)
        assertEquals(R.id.claim_explanation_fragment, host.destination)
    }

    @Test
    fun closingTheSuccessOfACounterfeitClaimLeavesTheDispute() {
        val host = disputeOf(CARD_PAYMENT)
        // The follow-up list of a reason is the reason screen once more.
        host.screen.tapText(host.getString(R.string.chargeback_reason_problem_with_good_or_service))
        host.screen.tapText(host.getString(R.string.chargeback_reason_suspicion_of_plagiarism_or_counterfeiting))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        // The first explanation holds the ordered good and its delivery date.
        host.screen.type(COUNTERFEIT_GOOD, "A leather bag")
        host.screen.pickToday("ChargebackCounterfeitDelivery_date_input")
        host.screen.tap("BrilaNor_continue_button")
        host.screen.type(COUNTERFEIT_GOOD, "The logo is printed on")
        // The place of purchase is missing: the screen stays open.
        host.screen.tap(COUNTERFEIT_CONTINUE)
        assertEquals(R.id.double_explanation_fragment, host.destination)
        host.screen.type("ChargebackCounterfeitGoods_location_input", "Online market")
        host.screen.tap(COUNTERFEIT_CONTINUE)
        host.sendTheClaim()
        host.screen.tap(CLOSE)

        val claim = server.singleClaim()
        assertEquals("counterfeitsSuspected", claim.get("type").asString)
        val attributes = claim.getAsJsonObject("claim")
        assertEquals(listOf("A leather bag", "The logo is printed on", "Online market"),
            listOf("productDescription", "goodType", "goodDefectDescription").map { attributes.get(it).asString })
        assertEquals(R.id.fragmentTransactionDetails, host.destination)
    }

    private companion object {
        const val AMOUNT_CONTINUE = "ChargebackPartialAmountInputScreen_continue_button"
        const val CLOSE = "chargebackSuccessScreen_close_button"
        const val COUNTERFEIT_GOOD = "ChargebackCounterfeitGoods_complain_input"
        const val COUNTERFEIT_CONTINUE = "ChargebackCounterfeitGoods_continue_button"
    }
}

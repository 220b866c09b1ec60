/*
 * Drives one transfer through the details, amount and summary view models, all resolved from Koin,
 * against the server of `bank`. The only state carried between the steps is
 * `details.transferModel`: each step reads it, and the result is copied back into it before the
 * next view model gets it. The Koin modules are loaded, the user is signed in and the
 * "USER_SESSION" scope is opened before any view model is resolved. The bank's stored transfer
 * status and the giro balance are asserted twice: while the payee check waits for a decision, and
 * after it is accepted.
 */
package transfers

import androidx.lifecycle.SavedStateHandle
import app.action.Event
import app.scheduling.SchedulerProvider
import app.banking.support.parseDecimal
import app.text3.Text
import app.transfer.amount.TransferAmountViewModel
import app.transfer.edit.TransferDetailsViewModel
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.VerificationOfPayeeResult
import com.solvevia.banking.transfers.model.TransferAction
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import orders.awaitUntil
import orders.sessionProducts
import payment.verification.VerificationState
import transfer.summary.TransferSummaryViewModel

/**
 * The transfer wizard as the app's transfer module builds it for the user session: the details
 * start from the giro account, the amount screen lets the amount through, and the summary sends
 * the instant transfer to the bank, which holds it for the customer's answer to the payee check;
 * once accepted, the customer confirms it on the enrolled device and the bank books it.
 */
@RunWith(RobolectricTestRunner::class)
class TransferWizardTest {

    /**
     * The Robolectric application, whose resources the amount and summary view models take for
     * their text.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new bank for each test instance; tearDown stops it after the test.
     */
    private val bank = StandInBank()

    @After
    fun tearDown() {
        // Clears the global Koin context that this test filled with modules and a session scope,
        // so the next test starts without them.
        stopKoin()
        bank.stop()
    }

    /**
     * Reads an account's balance from the server's JSON store, where the account may keep its
     * fields under "attributes" or at its top level. For example,
     * accounts."acc-giro-1".attributes.balance.value gives 2500.00 before the transfer.
     */
    private fun balance(id: String) = bank.server.store.getAsJsonObject("accounts").getAsJsonObject(id)
        .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal

    @Test
    fun aTransferGoesFromItsDetailsThroughAmountAndSummaryToTheBank() {
        // The second module supplies the SchedulerProvider that the view models are built with.
        loadKoinModules(listOf(sessionProducts, module { factory<SchedulerProvider> { deviceSchedulers } }))
        val koin = GlobalContext.get()
        signInOnEnrolledDevice(koin, bank.server)
        // The scope id and its qualifier are both "USER_SESSION". The scope is opened after
        // sign-in.
        koin.getOrCreateScope("USER_SESSION", named("USER_SESSION"))

        // The saved state names the debtor product and the action. The empty string is the second
        // construction parameter.
        val details = koin.get<TransferDetailsViewModel> {
            parametersOf(SavedStateHandle(mapOf("productId" to Id(GIRO), "action" to TransferAction.GIRO_ACCOUNT_PAY_OUT)), "")
        }
        // The selected account is filled in asynchronously. The copy below must start from a model
        // that already has it.
        awaitUntil { details.transferModel.selectedAccount != null }
        details.transferModel = details.transferModel.copy(creditorName = Text.Value("Erika Mustermann"), creditorNumber = SAVINGS_IBAN)

        val amount = koin.get<TransferAmountViewModel> { parametersOf(details.transferModel) }
        amount.onValueChanged(amount = "40", description = "Sparen", resources = app.resources)
        amount.onContinueClicked(app.resources)
        // The cast throws ClassCastException if continuing emitted any other event, which fails
        // the test here.
        val entered = amount.events.value as Event.Continue
        // The amount comes back as text, so "40" is parsed into the model's decimal amount 40.
        details.transferModel = details.transferModel.copy(amount = parseDecimal(entered.amount), description = entered.description)

        val summary = koin.get<TransferSummaryViewModel>()
        summary.loadCreditorDetails(details.transferModel, app.resources)
        // The summary's button is enabled only once the creditor details have loaded, so the
        // transfer is started after that.
        awaitUntil { summary.uiStateFlow.value.button?.enabled == true }
        // The customer turns on the summary's instant transfer switch.
        details.transferModel = details.transferModel.copy(isInstantPayment = true)
        summary.startTransfer(details.transferModel, app.resources)
        awaitUntil { summary.actionEventsLiveData.value is VerificationState.InitVerificationOfPayee }

        val sent = (summary.actionEventsLiveData.value as VerificationState.InitVerificationOfPayee).payment
        assertEquals(VerificationOfPayeeResult.MATCH, sent.verificationOfPayee?.result)
        // compareTo ignores scale, so 40.00 from the bank matches 40, where BigDecimal.equals
        // would not.
        assertEquals(0, sent.amount.value.compareTo(BigDecimal("40")))
        assertEquals("vop-required", bank.server.store.getAsJsonObject("sepaCreditTransfers").getAsJsonObject(sent.id.value).get("status").asString)
        // The held transfer has not touched the balance yet: it is still 2500.00.
        assertEquals(0, balance(GIRO).compareTo(BigDecimal("2500.00")))

        // The customer accepts the check's result and confirms the transfer on the enrolled device.
        summary.confirmDecision(isAccepted = true)
        // Accepting the check's result leads, through confirmation on the enrolled device, to
        // PaymentSuccess.
        awaitUntil { summary.actionEventsLiveData.value is VerificationState.PaymentSuccess }
        assertEquals(0, (summary.actionEventsLiveData.value as VerificationState.PaymentSuccess).amount.value.compareTo(BigDecimal("40")))
        assertEquals("booked", bank.server.store.getAsJsonObject("sepaCreditTransfers").getAsJsonObject(sent.id.value).get("status").asString)
        // Once the transfer is booked, 2500.00 - 40 leaves 2460.00.
        assertEquals(0, balance(GIRO).compareTo(BigDecimal("2460.00")))
    }

    private companion object {
        const val GIRO = "acc-giro-1"
        /**
         * The creditor account that the details step fills in as the creditor number.
         */
        const val SAVINGS_IBAN = "DE12500105170648489890"
    }
}

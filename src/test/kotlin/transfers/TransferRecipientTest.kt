package transfers

import app.payment2.PaymentServiceProvider
import com.solvevia.banking.transfers.presentation.recipient.RecipientViewModel
import com.solvevia.banking.transfers.presentation.recipient.TransferRecipientEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers

/**
 * The recipient step of the transfer: the bank of a valid IBAN is looked up through the app's
 * payment API, and an invalid IBAN stops the step with its error shown.
 */
@RunWith(RobolectricTestRunner::class)
class TransferRecipientTest : StandInServerTest() {

    private val recipient = RecipientViewModel(GlobalContext.get().get<PaymentServiceProvider>(), trampolineSchedulers)

    @Test
    fun aValidIbanGetsItsBankAndAnInvalidOneStopsTheStep() {
        recipient.updateRecipient(name = "Erika Mustermann", iban = "DE00500105170648489890")
        recipient.onContinueClicked()
        assertTrue(recipient.viewState.value.ibanErrorVisible)
        assertNull(recipient.navigation.value)

        recipient.updateRecipient(iban = "DE12500105170648489890")
        assertEquals("Solvevia Bank", recipient.viewState.value.bankName)
        recipient.onContinueClicked()

        assertEquals(
            TransferRecipientEffect.Continue("Erika Mustermann", "DE12500105170648489890", null, "Solvevia Bank"),
            recipient.navigation.value,
        )
    }
}

/*
 * Runs each card action that needs the second factor through view models taken from a session Koin
 * that setUp builds from the server and sessionProducts. Each view model gets the SESSION name and
 * the card it acts on. Every test starts an action, polls the view model's state or events with
 * awaitUntil until the result arrives, and then checks both what the view model exposes and what
 * the server wrote into its JSON store. card() reads that store, so server-side effects are seen
 * without going through the app.
 */
package cards

import androidx.fragment.app.FragmentActivity
import app.brimetix.PinLetterViewModel
import app.calrilio.letter.LetterLoadResult
import app.card.api.CardServices
import app.welvizo.CardDetailsViewModel
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.MethodTypeOrder3ds
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.domain.CredentialStatus
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationResult
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationViewModel
import com.solvevia.banking.creditcards.screens.cardconfiguration.PinInputState
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import com.solvevia.banking.secure3d.domain.EnrollmentState
import enrollment.EnrollmentItem
import googlepay.enrollment.GooglePayEnrollmentViewModel
import orders.awaitUntil
import orders.sessionProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest
import transfers.sessionKoin
import secure3d.viewmodel.Secure3dViewModel

/**
 * The card jobs that the customer confirms on this device, enrolled as their second factor: card
 * details, a new PIN, a PIN letter, the 3-D Secure enrollment and adding a card to the device's
 * wallet, through the app's modules in a user session against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class EnrolledDeviceCardsTest : StandInServerTest() {

    /**
     * setUp rebuilds this before each test, and every view model below comes from it rather than
     * from the global context.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = sessionKoin(server, sessionProducts)
    }

    private fun card(id: String) = server.store.getAsJsonObject("cards").getAsJsonObject(id)

    @Test
    fun confirmedLookupShowsTheFullNumberAndCode() {
        // getCard() is null until the view model has loaded the card, so the credential state is
        // checked only after that.
        val details = koin.get<CardDetailsViewModel> { parametersOf(SESSION, Id(CARD), CardType.CREDIT_CARD) }
        awaitUntil { details.getCard() != null }
        assertEquals(CredentialStatus.Hidden, details.stateFlow.value.credentialStatus)

        details.loadCredentials()

        awaitUntil { details.stateFlow.value.credentialStatus is CredentialStatus.Shown }
        val shown = (details.stateFlow.value.credentialStatus as CredentialStatus.Shown).credential
        // With orEmpty(), a missing number becomes an empty string, so the length check fails
        // instead of throwing. The shown number has 16 digits, starts with 4930, ends with 1234
        // and has no asterisk, unlike the masked number in the PIN test.
        val pan = shown.pan.orEmpty()
        assertEquals(16, pan.length)
        assertEquals("4930", pan.take(4))
        assertEquals("1234", pan.takeLast(4))
        assertFalse(pan.contains('*'))
        assertEquals(3, shown.verificationCode.orEmpty().length)
    }

    @Test
    fun confirmedNewPinIsSetOnTheCard() {
        // The third parameter, "2580", is what the confirmation entry must match: 2581 differs and
        // gives an Error input state, while 2580 goes through.
        val dto = CardConfigurationDTO(cardId = CARD, cardNumber = "4930********1234", isChangePin = true)
        val pin = koin.get<CardConfigurationViewModel> { parametersOf(SESSION, dto, "2580") }

        pin.onPinEntered("2581")
        assertTrue(pin.state.value.inputState is PinInputState.Error)
        pin.onPinEntered("2580")

        awaitUntil { pin.events.value != null }
        // The cast fails the test if the event is anything other than a success.
        val result = pin.events.value as CardConfigurationResult.Success
        assertEquals(ProcessStatus.SUCCESSFUL, result.cardConfigurationState.processStatus)
        // A pinHash field on the stored card shows that the new PIN reached the server.
        assertTrue(card(CARD).has("pinHash"))
    }

    @Test
    fun confirmedPinLetterIsOrdered() {
        val cards = koin.get<CardServices>().cardService
        val credit = cards.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        val letter = koin.get<PinLetterViewModel> { parametersOf(SESSION, credit) }

        // refresh() drives the order. When actions becomes non-null the order has ended, and Idle
        // with no processing flag is the finished state.
        letter.refresh()

        awaitUntil { letter.actions.value != null }
        assertEquals(LetterLoadResult.Idle, letter.actions.value)
        assertFalse(letter.viewState.value.isProcessingOrder)
        cards.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet()
        assertTrue(card(CARD).has("pinLetterOrdered"))
    }

    @Test
    fun ownCardsAreEnrolledFor3dSecureWithTheApprovingDevice() {
        // The page checks the enrollment when it opens, which enrolls the customer's own cards.
        val secure3d = koin.get<Secure3dViewModel> { parametersOf(SESSION) }

        // enrollmentState is null until the check on opening finishes. By then both the credit
        // card and the debit card are marked in the store.
        awaitUntil { secure3d.uiState.value.enrollmentState != null }
        assertEquals(EnrollmentState.Enrolled(MethodTypeOrder3ds.FenbeVex), secure3d.uiState.value.enrollmentState?.enrollmentStatus)
        assertTrue(card(CARD).get("secure3dEnrolled").asBoolean)
        assertTrue(card("card-debit-1").get("secure3dEnrolled").asBoolean)
    }

    @Test
    fun confirmedCardIsAddedToTheWallet() {
        val credit = koin.get<CardServices>().cardService.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        // The credit card read from the server is wrapped for the wallet view model. Before
        // enrollment the button is the enroll button.
        val wallet = koin.get<GooglePayEnrollmentViewModel> { parametersOf(SESSION, GooglePayCardDetails(card = credit)) }
        assertTrue(wallet.viewState.value.button is EnrollmentItem.BaseButtonItem.EnrollButtonItem)

        wallet.startEnrollment()

        // startEnrollment() replaces the button with one that carries opaqueData, which
        // launchGooglePay needs along with an activity. A bare created FragmentActivity is enough
        // for that.
        awaitUntil { wallet.viewState.value.button is EnrollmentItem.GPayButtonItem }
        val cardData = (wallet.viewState.value.button as EnrollmentItem.GPayButtonItem).opaqueData
        wallet.launchGooglePay(Robolectric.buildActivity(FragmentActivity::class.java).create().get(), cardData)
        awaitUntil { wallet.viewState.value.button is EnrollmentItem.BaseButtonItem.OpenWalletButtonItem }
        // single() fails unless exactly one wallet enrollment was stored. That enrollment must
        // name the credit card and have the status card-provided.
        val enrollment = server.store.getAsJsonObject("xpayEnrollments").entrySet().single().value.asJsonObject
        assertEquals(CARD, enrollment.get("cardId").asString)
        assertEquals("card-provided", enrollment.get("status").asString)
    }

    private companion object {
        /**
         * This is the scope name passed to every session view model.
         */
        const val SESSION = "USER_SESSION"
        const val CARD = "card-credit-1"
    }
}

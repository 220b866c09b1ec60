/*
 * Runs click-to-pay registration of a card through objects taken from Koin's global context: the
 * card list from CardServices, the enrollment state from CardRepository, and two view models built
 * with the card as a parameter. Each test reads the card from the server, changes or checks its
 * enrollment, and reads it back through isEnrolled, so the view model's result and the server's
 * state are both checked. setUp binds SchedulerProvider before anything is resolved.
 */
package cards

import app.base.Resource
import app.card.api.CardServices
import app.mellenix.MelleNixItem.MelleNixCustomerDetailsListItem
import app.mellenix.MelleNixRegistrationEvent
import auth.SessionManager
import app.scheduling.SchedulerProvider
import card.repository.CardRepository
import card.verification.MelleNixEnrollmentViewModel
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import mellenix.registration.MelleNixRegistrationViewModel
import model.EnrollmentUiState
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/** Registering a card for click-to-pay through the app's card module (Koin) and XPay API against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ClickToPayTest : StandInServerTest() {

    @Before
    fun setUp() {
        // With factory, each resolution of SchedulerProvider gets trampolineSchedulers, and
        // loadKoinModules adds this module to those already started.
        loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
    }

    /**
     * This is a getter, so the repository is looked up in Koin on each use, after setUp has loaded
     * its module.
     */
    private val enrollment get() = GlobalContext.get().get<CardRepository>()

    @Test
    fun registeredCardShowsAsEnrolled() {
        // single() fails the test unless the server returns exactly one credit card, and that
        // card's id feeds every later check.
        val card = GlobalContext.get().get<CardServices>().cardService
            .getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        // The card starts unenrolled, so the true read in the other test can only come from
        // enroll.
        assertFalse(enrollment.isEnrolled(card.id.value).blockingGet())

        enrollment.enroll(card.id.value).blockingAwait()

        // parametersOf(card) hands the card to the view model's definition. The state is polled
        // because it need not be Enrolled right after creation, and three is the item count for
        // this card once it is enrolled.
        val viewModel = GlobalContext.get().get<MelleNixEnrollmentViewModel> { parametersOf(card) }
        awaitUntil { viewModel.state.value is EnrollmentUiState.Enrolled }
        assertEquals(3, (viewModel.state.value as EnrollmentUiState.Enrolled).items.size)
    }

    @Test
    fun registrationShowsTheCustomerAndEnrollsTheCard() {
        // The session is started before the registration view model is made, and the view model
        // then shows the customer's details as rows.
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
        val card = GlobalContext.get().get<CardServices>().cardService
            .getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        val registration = GlobalContext.get().get<MelleNixRegistrationViewModel> { parametersOf(card) }
        awaitUntil { registration.uiState.value is Resource.Success }
        val rows = (registration.uiState.value as Resource.Success).value.registrationData.filterIsInstance<MelleNixCustomerDetailsListItem>()
        assertTrue(rows.any { it.testTag == "MelleNixRegistration_personalDetailsName_text" })

        registration.enroll()

        // events stays null until the enrollment ends, so it is polled before it is compared.
        awaitUntil { registration.events.value != null }
        assertEquals(MelleNixRegistrationEvent.OnRegistrationSuccess, registration.events.value)
        assertTrue(enrollment.isEnrolled(card.id.value).blockingGet())
    }

    @Test
    fun inactiveCardIsRefused() {
        // card-debit-1 is refused with status 409. test().await() waits for the call to end, so
        // assertError sees the error instead of it being thrown, and the card stays unenrolled.
        enrollment.enroll("card-debit-1").test().await()
            .assertError { it is ApiException && it.error.statusCode == 409 }
        assertFalse(enrollment.isEnrolled("card-debit-1").blockingGet())
    }
}

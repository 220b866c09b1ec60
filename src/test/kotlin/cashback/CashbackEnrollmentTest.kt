/*
 * Drives the cashback repository and two of its view models against a local bank server, with the
 * repository wired by hand to the server's card-benefit path. The enrolment test reads the
 * registration status through the repository before and after each step. It also reads the
 * server's stored offer JSON to see an activation and its reset. The view models' states are
 * collected in their own scopes, and awaitMain pumps the main looper until each expected state
 * shows, so each step waits for the server call of the step before it.
 */
package cashback

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.cashback.data.CashbackRepository
import app.cashback.onboarding.CashbackOnboardingViewModel
import app.cashback.onboarding.EnrollmentState
import app.cashback.onboarding.OnboardingStep
import app.dralavan.CardBenefitApiConfig
import app.dralavan.CardBenefitModule
import app.network.errors.ErrorMappingCallAdapterFactory
import cashback.deactivation.CashbackDeactivationViewModel
import com.solvevia.banking.R
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import offers.OfferEvent
import offers.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.unconfinedDispatchers

/**
 * Cashback on the cashback service: the customer goes from the onboarding's intro to the terms and
 * enrols, activates an offer, sees the history, and leaves cashback again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CashbackEnrollmentTest {

    /**
     * The server listens on the port of the app's configured base URL, so the repository's
     * localhost URL below reaches this same server.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    /**
     * Built for each test instance from the cashback module's provider, using test HTTP services
     * and unconfined dispatchers; its base path is the card-benefit prefix on the server's port.
     */
    private val repository = CashbackRepository(
        CardBenefitModule.createProvider(
            CardBenefitApiConfig("http://localhost:$port/card-benefit/", "1.0"),
            testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))
        ),
        unconfinedDispatchers
    )

    @After
    fun tearDown() {
        // JUnit makes a new instance for each test, and that instance starts its own server on the
        // same port, so this one has to stop first.
        server.stop()
        // Clears the global Koin context, so the next test starts without one.
        stopKoin()
    }

    /** Runs the main looper until [done] holds, as the screens' coroutines run on it. */
    private fun awaitMain(done: () -> Boolean) {
        // Gives up after ten seconds; the final assertTrue then fails the test instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs the queued main-looper tasks, then sleeps 20 ms so that work on
            // other threads can post new tasks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Takes the first value the profile flow emits and casts it to success, so a first emission
     * that is loading or an error fails with a ClassCastException.
     */
    private fun status() = runBlocking {
        (repository.profileFlow().first() as Resource.ResourceSuccess).data.registration.status
    }

    /**
     * Returns the server's stored JSON for offer-1, looked up anew on each call so that it shows
     * the latest writes.
     */
    private fun offer1() = server.store.getAsJsonObject("cashbackOffers").getAsJsonObject("offer-1")

    @Test
    fun theCustomerEnrolsActivatesAnOfferAndLeavesCashbackAgain() {
        assertEquals(CashbackStatus.UNREGISTERED, status())
        val onboarding = CashbackOnboardingViewModel(repository)
        // Collecting keeps uiState active so that its value follows the view model; the collector
        // lives in the view model's own scope.
        onboarding.viewModelScope.launch { onboarding.uiState.collect {} }

        // The first click moves the onboarding from the intro to the terms step; the second click,
        // on the terms step, enrols the customer.
        onboarding.onButtonClick()
        awaitMain { onboarding.uiState.value.onboardingStep == OnboardingStep.TERMS_AND_CONDITIONS }
        onboarding.onButtonClick()
        awaitMain { onboarding.uiState.value.enrollmentState == EnrollmentState.EnrollmentSuccess }
        assertEquals(CashbackStatus.REGISTERED, status())

        // Activates through the repository directly, with no view model in between.
        runBlocking { repository.activateOffer("offer-1", CashbackClickSource.MainButton) }
        assertNotNull(offer1().get("activatedAt").asString)

        val deactivation = CashbackDeactivationViewModel(repository)
        val events = mutableListOf<OfferEvent>()
        // Every emitted event is recorded, so an extra or repeated event makes the later list
        // comparison fail.
        deactivation.viewModelScope.launch { deactivation.cashbackState.collect { events += it } }
        deactivation.unregisterCashback()
        // Waits for both an event and the end of loading, so the status read afterwards comes
        // after the server's cancellation.
        awaitMain { events.isNotEmpty() && !deactivation.uiState.value.isLoading }

        assertEquals(listOf<OfferEvent>(OfferEvent.Unregistered), events)
        assertEquals(CashbackStatus.CANCELLED, status())
        // Leaving ends the offers the customer had activated.
        assertTrue(offer1().get("activatedAt").isJsonNull)
    }

    @Test
    fun theHistoryTotalsThePaidCashbackAndListsTheUnpaidOffers() = runBlocking {
        val history = (repository.cashbackHistoryFlow().first() as Resource.ResourceSuccess).data
        // toPlainString keeps the scale, so a total of 2 with scale 2 reads 2.00 and not 2.
        assertEquals("2.00", history.paidTotal.value!!.toPlainString())
        assertEquals(listOf("Bio Markt"), history.unpaidUsedOffers.map { it.brandName })
    }
}

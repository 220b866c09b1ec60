package cashback

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.cashback.data.CashbackRepository
import app.cashback.onboarding.CashbackOnboardingViewModel
import app.cashback.onboarding.EnrollmentState
import app.cashback.onboarding.OnboardingStep
import app.dralavan.DralaVanApiConfig
import app.dralavan.DralaVanModule
import app.network.errors.ErrorMappingCallAdapterFactory
import cashback.deactivation.CashbackDeactivationViewModel
import kotlinx.coroutines.launch
import offers.OfferEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.unconfinedDispatchers

/**
 * Cashback onboarding and deactivation through their view models: the customer goes from the
 * intro to the terms, enrols, and later leaves cashback again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CashbackEnrollmentTest {

    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices(ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.create()))

    private val dispatchers = unconfinedDispatchers

    private val repository = CashbackRepository(
        DralaVanModule.createProvider(DralaVanApiConfig("http://localhost:$PORT/card-benefit/", "1.0"), httpServices),
        dispatchers
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** Runs the main looper until [done] holds, as the screens' coroutines run on it. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun theCustomerEnrolsAndLeavesCashbackAgain() {
        val onboarding = CashbackOnboardingViewModel(repository)
        onboarding.viewModelScope.launch { onboarding.uiState.collect {} }

        onboarding.onButtonClick()
        awaitMain { onboarding.uiState.value.onboardingStep == OnboardingStep.TERMS_AND_CONDITIONS }
        onboarding.onButtonClick()
        awaitMain { onboarding.uiState.value.enrollmentState == EnrollmentState.EnrollmentSuccess }
        assertEquals("registered", server.store.getAsJsonObject("cashbackProfile").get("registrationStatus").asString)

        val deactivation = CashbackDeactivationViewModel(repository)
        val events = mutableListOf<OfferEvent>()
        deactivation.viewModelScope.launch { deactivation.cashbackState.collect { events += it } }
        deactivation.unregisterCashback()
        awaitMain { events.isNotEmpty() && !deactivation.uiState.value.isLoading }

        assertEquals(listOf<OfferEvent>(OfferEvent.Unregistered), events)
        assertEquals("canceled", server.store.getAsJsonObject("cashbackProfile").get("registrationStatus").asString)
    }

    private companion object {
        const val PORT = 18944
    }
}

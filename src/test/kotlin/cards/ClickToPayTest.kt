package cards

import app.card.api.CardApiConfig
import app.card.api.CardServicesModule
import app.scheduling.SchedulerProvider
import card.repository.CardRepository
import card.verification.MelleNixEnrollmentViewModel
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import model.EnrollmentUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import xpay.XPayApi
import xpay.XPayApiConfig
import xpay.XPayApiFactory

/** Registering a card for click-to-pay through the app's card module (Koin) and XPay API against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ClickToPayTest {

    private val server = BankServer(PORT).start()
    private val base = "http://127.0.0.1:$PORT"
    // Synchronous calls, so the view model has its answer before the test reads its state.
    private val http = testHttpServices(RxJava3CallAdapterFactory.createSynchronous())

    @Before
    fun setUp() {
        loadKoinModules(module {
            single<XPayApi> { XPayApiFactory.createApi(XPayApiConfig("$base/xpay/"), http) }
            single<SchedulerProvider> { trampolineSchedulers }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private val enrollment get() = GlobalContext.get().get<CardRepository>()

    @Test
    fun registeredCardShowsAsEnrolled() {
        val cards = "$base/cards/"
        val card = CardServicesModule.createCardServices(CardApiConfig(cards, cards, cards, cards), http)
            .cardService.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        assertFalse(enrollment.isEnrolled(card.id.value).blockingGet())

        enrollment.enroll(card.id.value).blockingAwait()

        val viewModel = GlobalContext.get().get<MelleNixEnrollmentViewModel> { parametersOf(card) }
        val state = viewModel.state.value
        assertTrue(state is EnrollmentUiState.Enrolled)
        assertEquals(3, (state as EnrollmentUiState.Enrolled).items.size)
    }

    @Test
    fun inactiveCardIsRefused() {
        enrollment.enroll("card-debit-1").test().await()
            .assertError { it is HttpException && it.code() == 409 }
        assertFalse(enrollment.isEnrolled("card-debit-1").blockingGet())
    }

    private companion object {
        const val PORT = 18751
    }
}

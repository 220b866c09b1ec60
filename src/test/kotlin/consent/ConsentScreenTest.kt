package consent

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.R
import com.solvevia.banking.home.screens.consent.ConsentRequestFragment
import org.robolectric.Robolectric
import app.consent.ConsentDocumentHeaderItem
import app.consent.ConsentDocumentListItem
import app.network.errors.ErrorMappingCallAdapterFactory
import app.scheduling.SchedulerProvider
import belrivex.TermsConsentApi
import belrivex.TermsConsentApiConfig
import belrivex.TermsConsentProvider
import com.solvevia.banking.home.screens.consent.ConsentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers

/**
 * The consent request screen's view model as the home module builds it: the open requests with
 * their documents and the introduction from the content service, and confirming them.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentScreenTest {

    private val server = BankServer(PORT).start()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // What the core API module provides in the app: the terms-consent client with the app's call
        // adapter (calls answer on the subscribing thread), here over plain HTTP to the stand-in.
        loadKoinModules(module {
            single<TermsConsentProvider> {
                TermsConsentApi.create(
                    TermsConsentApiConfig("http://localhost:$PORT/terms-consent/"),
                    testHttpServices(ErrorMappingCallAdapterFactory.createDefault())
                )
            }
            single<SchedulerProvider> { trampolineSchedulers }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theOpenRequestsAreShownAndConfirmed() {
        val viewModel = koin.get<ConsentViewModel>()

        val state = viewModel.state.value
        assertFalse(state.loading)
        assertEquals(2, state.consentRequestIds.size)
        // The newest terms first, each with its header and its documents in sequence.
        assertEquals(
            listOf("Bedingungen für Konten Minderjähriger", "Sonderbedingungen Junior", "Neue Bedingungen für das Girokonto",
                "Allgemeine Geschäftsbedingungen", "Preis- und Leistungsverzeichnis"),
            state.consentItems.map { (it as? ConsentDocumentHeaderItem)?.title ?: (it as ConsentDocumentListItem).documentTitle }
        )

        viewModel.confirmConsent()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(koin.get<belrivex.usecases.ConsentListUseCase>().getConsents().blockingGet().isEmpty())
    }

    @Test
    fun aFailedConfirmationStopsTheButtonLoadingAndReportsTheError() {
        val viewModel = koin.get<ConsentViewModel>()
        val events = mutableListOf<ConsentViewModel.ConsentEvent>()
        viewModel.navigationEvents.observeForever { events += it }
        // Confirmed elsewhere meanwhile: the server no longer knows the screen's requests.
        koin.get<belrivex.usecases.ConsentRequestIdsUseCase>()
            .loadConsentRequests(viewModel.state.value.consentRequestIds).blockingAwait()

        viewModel.confirmConsent()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(viewModel.state.value.confirmButtonLoading)
        assertTrue(events.single() is ConsentViewModel.ConsentEvent.Error)
    }

    @Test
    fun theHomeScreenOpensTheConsentRequestScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = navController.navInflater.inflate(R.navigation.home_navigation)
        // The home screen navigates to "nothing" when consent requests are open.
        val destination = graph.findNode(R.id.nothing) as FragmentNavigator.Destination
        assertEquals(ConsentRequestFragment::class.java.name, destination.className)

        val screen = ConsentRequestFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(screen.view)
    }

    private companion object {
        // The content service address of the app's configuration, which also serves the terms.
        const val PORT = 8765
    }
}

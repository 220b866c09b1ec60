package consent

import android.app.Application
import app.banking.cache.TermsConsentRepository
import app.contentful.ContentfulClientFactory
import app.config.AppConfig
import app.messages.contentful.ContentfulQueryFactory
import belrivex.TermsConsentApi
import belrivex.TermsConsentApiConfig
import belrivex.usecases.ConsentListUseCase
import belrivex.usecases.ConsentRequestIdsUseCase
import com.google.gson.Gson
import com.solvevia.banking.base.messages.domain.ContentfulParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BankServer
import stubs.server.testHttpServices

/**
 * The consent job: the open consent requests come from the terms-consent service, and confirming
 * them closes them on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentRequestsTest {

    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices()

    private val repository = TermsConsentRepository(
        TermsConsentApi.create(TermsConsentApiConfig("http://localhost:$PORT/terms-consent/"), httpServices),
        ContentfulQueryFactory(ContentfulClientFactory(AppConfig())),
        ContentfulParser(Gson())
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun confirmingTheConsentRequestsClosesThem() {
        val consents = ConsentListUseCase(repository).getConsents().blockingGet()
        assertEquals(listOf("consentRequest", "guardianConsentRequest"), consents.map { it.type })
        assertEquals(listOf(1, 2), consents.map { it.terms.size })
        assertEquals(2, consents.first().terms.first().documents.size)

        // All the listed ids are confirmed in one call, after which the list of open requests must
        // be empty.
        ConsentRequestIdsUseCase(repository).loadConsentRequests(consents.map { it.id }).blockingAwait()

        assertTrue(ConsentListUseCase(repository).getConsents().blockingGet().isEmpty())
    }

    /**
     * Any Exception thrown by the blocking calls satisfies the test, and the second confirmation
     * of the now-closed id is the one expected to throw.
     */
    @Test(expected = Exception::class)
    fun aConfirmedRequestCannotBeConfirmedAgain() {
        val consent = ConsentListUseCase(repository).getConsents().blockingGet().first()
        ConsentRequestIdsUseCase(repository).loadConsentRequests(listOf(consent.id)).blockingAwait()
        ConsentRequestIdsUseCase(repository).loadConsentRequests(listOf(consent.id)).blockingAwait()
    }

    private companion object {
        const val PORT = 8771
    }
}

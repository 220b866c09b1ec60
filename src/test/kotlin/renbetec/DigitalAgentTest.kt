package renbetec

import app.elrono.FeedbackStatus
import app.feature.toggle.FeatureFlags
import app.product.SessionTokenStore
import app.renbetec.RenbeTecApiConfig
import app.renbetec.RenbeTecFactory
import app.renbetec.RenbeTecProvider
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import broker.storage.PreferenceStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import renbetec.navigation.RenbeTecViewModel
import stubs.server.BankServer
import stubs.server.testHttpServices
import telraria.ChatItem
import tracking.MemoryPreferences

/**
 * The digital agent: the chat's view model from the app's Koin module, fed by the agent's
 * streamed answers from the stand-in server, with suggestions and feedback on an answer.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalAgentTest {

    private val server = BankServer(PORT).start()
    private val koin get() = GlobalContext.get()

    private val httpServices = testHttpServices()

    @Before
    fun setUp() {
        // What the session and the core API provide in the app, where the app's modules don't yet.
        loadKoinModules(module {
            if (koin.getOrNull<PreferenceStorage>() == null) single<PreferenceStorage> { MemoryPreferences() }
            if (koin.getOrNull<SchedulerProvider>() == null) single<SchedulerProvider> { AppSchedulers() }
            if (koin.getOrNull<SessionTokenStore>() == null) single { SessionTokenStore(get()) }
            if (koin.getOrNull<FeatureFlags>() == null) single { FeatureFlags() }
            single<RenbeTecProvider> {
                RenbeTecFactory.create(RenbeTecApiConfig("http://localhost:$PORT/digital-agent/", "1.0"), httpServices)
            }
        })
        koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION"))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aQuestionIsAnsweredFromTheStreamAndFeedbackIsKept() {
        val viewModel = koin.get<RenbeTecViewModel> { parametersOf("Anna", false) }

        viewModel.sendMessage("Wie sperre ich meine Karte?")
        val answer = await { answers(viewModel).lastOrNull()?.takeIf { it.answer.endsWith("Die Sperre wirkt sofort.") } }

        assertEquals(
            "Sie können Ihre Karte in der App unter Karten sperren. Wählen Sie die Karte aus und tippen Sie auf Karte sperren. Die Sperre wirkt sofort.",
            answer.answer
        )
        val sessionId = viewModel.getSessionId()!!
        viewModel.submitFeedback(answer.index, FeedbackStatus.UPVOTED)

        val service = koin.getScope("USER_SESSION").get<RenbeTecService>()
        val messages = await {
            service.fetchConversations(sessionId).blockingGet().messages.takeIf { messages -> messages.any { it.feedback != null } }
        }
        assertEquals(listOf("user-message", "ai-message"), messages.map { it.type })
        assertEquals("upvoted", messages[1].feedback?.vote)
    }

    @Test
    fun anActionIsOfferedAlongTheAnswerAndSuggestionsFollowTheWords() {
        val viewModel = koin.get<RenbeTecViewModel> { parametersOf("Anna", false) }

        viewModel.sendMessage("Wo sind meine Kontoauszüge?")

        val actions = await { viewModel.uiState.value.items.filterIsInstance<ChatItem.ActionItem>().takeIf { it.isNotEmpty() } }
        assertTrue(answers(viewModel).single().answer.startsWith("Ihre Kontoauszüge liegen im Postfach."))
        assertEquals(listOf("OPEN_POST_BOX_ACTION"), actions.map { it.action.name })
        val service = koin.getScope("USER_SESSION").get<RenbeTecService>()
        assertEquals(listOf("Wie sperre ich meine Karte?"), service.fetchSuggestions("Karte gestohlen").blockingGet().suggestions)
    }

    private fun answers(viewModel: RenbeTecViewModel) =
        viewModel.uiState.value.items.filterIsInstance<ChatItem.AnswerItem>()

    /** Waits for the stream's answers, which arrive on other threads. */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(50)
        }
        error("Timed out")
    }

    private companion object {
        const val PORT = 8781
    }
}

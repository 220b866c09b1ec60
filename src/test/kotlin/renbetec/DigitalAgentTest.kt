/*
 * Tests the digital agent's chat view model against the agent API on the local BankServer:
 * streamed answers, feedback, suggestions, actions, the origin header and help events. It also
 * checks that the profile's route in the home graph leads to the chat screen, and that typed
 * questions get answered there. setUp adds only the Koin definitions still missing and creates the
 * user-session scope the agent's service is taken from. Answers arrive on other threads, so the
 * tests poll with await, which also advances the main looper between polls.
 */
package renbetec

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.analytics2.TrackingEvent as HelpTrackingEvents
import app.elrono.FeedbackStatus
import app.feature.toggle.FeatureFlags
import app.mivarex.DigitalAgentClient
import app.product.SessionTokenStore
import app.renbetec.DigitalAgentApiConfig
import app.renbetec.DigitalAgentFactory
import app.renbetec.DigitalAgentProvider
import app.resources.ids.ViewIds
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import app.tracking2.TrackingEvent
import app.tracking2.TrackingKey
import app.valvilia.HelpEventTracker
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.renbetec.screen.renbetec.DigitalAgentFragment
import java.util.concurrent.TimeUnit
import okhttp3.Request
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import renbetec.navigation.DigitalAgentViewModel
import stubs.server.BankServer
import stubs.server.testHttpServices
import telraria.ChatItem
import tracking.MemoryPreferences

/**
 * The digital agent: the chat's view model from the app's Koin module, fed by the agent's
 * streamed answers from the stand-in server, with suggestions and feedback on an answer; and its
 * chat screen, reached from the profile in the home navigation graph, answering a typed question.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalAgentTest {

    /**
     * Started when each test instance is built and stopped in tearDown, so every test gets a fresh
     * server on PORT.
     */
    private val server = BankServer(PORT).start()
    /**
     * A getter, so each use reads the current global Koin context instead of one captured at
     * construction.
     */
    private val koin get() = GlobalContext.get()

    private val httpServices = testHttpServices()

    /**
     * Each singleton is defined only if no definition exists yet, so the app's own definitions are
     * never overridden. The checks run when the module is built, before it is loaded.
     */
    @Before
    fun setUp() {
        // What the session and the core API provide in the app, where the app's modules don't yet.
        loadKoinModules(module {
            if (koin.getOrNull<PreferenceStorage>() == null) single<PreferenceStorage> { MemoryPreferences() }
            if (koin.getOrNull<SchedulerProvider>() == null) single<SchedulerProvider> { AppSchedulers() }
            if (koin.getOrNull<SessionTokenStore>() == null) single { SessionTokenStore(get()) }
            if (koin.getOrNull<FeatureFlags>() == null) single { FeatureFlags() }
            // Always defined, pointing the agent at this test's server under "/digital-agent/"
            // with version "1.0".
            single<DigitalAgentProvider> {
                DigitalAgentFactory.create(DigitalAgentApiConfig("http://localhost:$PORT/digital-agent/", "1.0"), httpServices)
            }
        })
        // Creates the scope only when it is absent; the tests resolve DigitalAgentService from it.
        koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION"))
    }

    @After
    fun tearDown() {
        // The server is stopped before Koin, so nothing resolves Koin after the server goes away.
        server.stop()
        stopKoin()
    }

    @Test
    fun aQuestionIsAnsweredFromTheStreamAndFeedbackIsKept() {
        val viewModel = koin.get<DigitalAgentViewModel> { parametersOf("Anna", false) }

        viewModel.sendMessage("Wie sperre ich meine Karte?")
        // The answer streams in pieces, so polling goes on until the last answer ends with the
        // final sentence.
        val answer = await { answers(viewModel).lastOrNull()?.takeIf { it.answer.endsWith("Die Sperre wirkt sofort.") } }

        assertEquals(
            "Sie können Ihre Karte in der App unter Karten sperren. Wählen Sie die Karte aus und tippen Sie auf Karte sperren. Die Sperre wirkt sofort.",
            answer.answer
        )
        // The session id exists once an answer has come back; the feedback check below reads the
        // conversation by it.
        val sessionId = viewModel.getSessionId()!!
        viewModel.submitFeedback(answer.index, FeedbackStatus.UPVOTED)

        val service = koin.getScope("USER_SESSION").get<DigitalAgentService>()
        // Feedback reaches the server asynchronously, so this polls until some message carries
        // feedback.
        val messages = await {
            service.fetchConversations(sessionId).blockingGet().messages.takeIf { messages -> messages.any { it.feedback != null } }
        }
        assertEquals(listOf("user-message", "ai-message"), messages.map { it.type })
        assertEquals("upvoted", messages[1].feedback?.vote)
    }

    @Test
    fun anActionIsOfferedAlongTheAnswerAndSuggestionsFollowTheWords() {
        val viewModel = koin.get<DigitalAgentViewModel> { parametersOf("Anna", false) }

        viewModel.sendMessage("Wo sind meine Kontoauszüge?")

        // Waits for the action, which arrives along the streamed answer.
        val actions = await { viewModel.uiState.value.items.filterIsInstance<ChatItem.ActionItem>().takeIf { it.isNotEmpty() } }
        assertTrue(answers(viewModel).single().answer.startsWith("Ihre Kontoauszüge liegen im Postfach."))
        assertEquals(listOf("OPEN_POST_BOX_ACTION"), actions.map { it.action.name })
        val service = koin.getScope("USER_SESSION").get<DigitalAgentService>()
        assertEquals(listOf("Wie sperre ich meine Karte?"), service.fetchSuggestions("Karte gestohlen").blockingGet().suggestions)
    }

    @Test
    fun droppingOneQuestionsStreamLeavesAnotherToItsEnd() {
        val service = koin.getScope("USER_SESSION").get<DigitalAgentService>()
        // Both streams are subscribed at once with TestObservers before either ends.
        val first = service.streamQuery("127.0.0.1", "Wie sperre ich meine Karte?", null, null, null).test()
        val second = service.streamQuery("127.0.0.1", "Wo sind meine Kontoauszüge?", null, null, null).test()

        first.dispose()

        // await returns false if the second stream has not ended within five seconds.
        assertTrue(second.await(5, TimeUnit.SECONDS))
        second.assertNoErrors().assertComplete()
    }

    @Test
    fun theAgentsRequestsNameTheAppVersionAsTheirOrigin() {
        // Echoes the request's origin-system header back as a JSON string.
        server.route("GET", "/origin-system") { req, _ -> server.json(req.headers["origin-system"]) }
        val client = DigitalAgentClient(httpServices, DigitalAgentApiConfig("http://localhost:$PORT/digital-agent/", "1.0")).getClient()

        val origin = client.newCall(Request.Builder().url("http://localhost:$PORT/origin-system").build()).execute().use { it.body!!.string() }

        // The quotes come from the JSON encoding; "1.0" is the version given in the config above.
        assertEquals("\"NOVA (Android 1.0)\"", origin)
    }

    @Test
    fun aHelpClickReachesTheAgentThoughAnotherEventFollowsAtOnce() {
        val tracker = koin.get<HelpEventTracker>()

        // The second event follows at once. Only the help click must reach the agent, so the store
        // holds exactly one event.
        tracker.onEvent(TrackingEvent(HelpTrackingEvents.legacyHelpClicked))
        tracker.onEvent(TrackingEvent(TrackingKey.mfaBlockedScreen))

        val events = await { server.store.getAsJsonObject("agentEvents").entrySet().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("LEGACY_HELP"), events.map { it.value.asJsonObject["eventType"].asString })
    }

    @Test
    fun theProfileOpensTheChatWhereATypedQuestionIsAnswered() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity).apply {
            // The graph is inflated only after these navigators are registered, because the
            // inflater needs a navigator for each destination type in it.
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = navController.navInflater.inflate(R.navigation.home_navigation)
        val action = graph.findNode(R.id.profile)!!.let { it as androidx.navigation.NavGraph }
            .findNode(R.id.profile_tab)!!.getAction(ViewIds.toRenbeTec)!!
        val destination = graph.findNode(action.destinationId) as FragmentNavigator.Destination
        // This only checks where the profile's action leads; the screen is then added directly
        // rather than navigated to.
        assertEquals(DigitalAgentFragment::class.java.name, destination.className)

        val screen = DigitalAgentFragment().apply { arguments = bundleOf("userName" to "Anna", "showInitialLoading" to false) }
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        // Lets one frame of main-looper time pass so the composition exists before its semantics
        // are searched.
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS)

        // Sets the text field's text through its semantics action; the submit button is tapped
        // only after another frame.
        action(screen, "RenbeTec_textField", SemanticsActions.SetText).action!!(AnnotatedString("Wie sperre ich meine Karte?"))
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS)
        action(screen, "RenbeTec_submit_button", SemanticsActions.OnClick).action!!()

        val answer = await {
            screen.viewModel.uiState.value.items.filterIsInstance<ChatItem.AnswerItem>()
                .lastOrNull()?.takeIf { it.answer.endsWith("Die Sperre wirkt sofort.") }
        }
        assertEquals(listOf("Wie sperre ich meine Karte?"),
            screen.viewModel.uiState.value.items.filterIsInstance<ChatItem.QuestionItem>().map { it.question })
        // The answer has finished streaming, so it is no longer loading.
        assertEquals(false, answer.isLoading)
    }

    /** The action of the node tagged so in the screen's composition, or of the first node below it that has it. */
    private fun <T> action(screen: DigitalAgentFragment, tag: String, key: SemanticsPropertyKey<T>): T {
        // Searches the unmerged semantics tree depth-first and takes the first match in pre-order.
        // The second search starts at the tagged node itself, so the tagged node wins if it has
        // the action.
        val composeView = screen.requireView() as ComposeView
        val root = (composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? =
            if (test(node)) node else node.children.firstNotNullOfOrNull { find(it, test) }
        val tagged = find(root) { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: error("No node tagged $tag")
        return find(tagged) { key in it.config }?.config?.get(key) ?: error("No $key at $tag")
    }

    private fun answers(viewModel: DigitalAgentViewModel) =
        viewModel.uiState.value.items.filterIsInstance<ChatItem.AnswerItem>()

    /** Waits for the stream's answers, which arrive on other threads. */
    private fun <T : Any> await(value: () -> T?): T {
        // Up to 100 rounds. Each round advances the main looper by 50 ms, polls, then sleeps 50 ms
        // of real time, so about five seconds in all before the error below.
        repeat(100) {
            ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(50)
        }
        error("Timed out")
    }

    private companion object {
        const val PORT = 8781
        const val FRAME_MS = 50L
    }
}

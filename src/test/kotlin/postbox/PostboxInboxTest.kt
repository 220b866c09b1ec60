/*
 * Gets the postbox view model from Koin, with the stub server's document storage client and the
 * test schedulers added, and drives it as the screen would: load, filter, open, select and mark
 * read. Each step reads the view model's state value right after the call. Events are collected by
 * an observer, and the main looper is idled so that posted events arrive. A second test inflates
 * the home navigation graph to check the route to the postbox and the screens' classes. A third
 * stops the server before loading to reach the error state.
 */
package postbox

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.R
import com.solvevia.banking.postbox.screens.pdfpreview.PostboxDocumentPdfPreviewFragment
import com.solvevia.banking.postbox.screens.postbox.PostboxFragment
import org.robolectric.Robolectric
import app.documents.DocumentStorageApiConfig
import app.documents.DocumentStorageModule
import app.documents.DocumentStorageProvider
import app.network.errors.ErrorMappingCallAdapterFactory
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.common.Id
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import postbox2.PostboxViewModel
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers

/**
 * The postbox inbox as the app's Koin modules build it: the list of documents from the document
 * storage service, filtering it by type, opening a document, and marking a selected one read.
 */
@RunWith(RobolectricTestRunner::class)
class PostboxInboxTest {

    /**
     * The server runs from the moment each test instance is built. The failure test stops it
     * early, and tearDown stops it again.
     */
    private val server = BankServer(PORT).start()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // What the core API module provides in the app: the document storage client with the app's
        // call adapter (calls answer on the subscribing thread).
        loadKoinModules(module {
            // The client is a single, so the final check of read flags goes through the same
            // client the view model used.
            single<DocumentStorageProvider> {
                DocumentStorageModule.createDocumentStorage(
                    DocumentStorageApiConfig("http://localhost:$PORT/documentstorage/"),
                    testHttpServices(ErrorMappingCallAdapterFactory.createDefault())
                )
            }
            single<SchedulerProvider> { trampolineSchedulers }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        // The global Koin context is stopped after the server.
        stopKoin()
    }

    @Test
    fun theInboxListsFiltersAndOpensADocument() {
        val viewModel = koin.get<PostboxViewModel>()
        // The assertions read state right after this call, so they depend on loading having
        // finished by the time it returns.
        viewModel.loadDocuments()

        val loaded = viewModel.state.value
        assertEquals(LoadState.Success, loaded.loadingState)
        // Newest first, the web postbox entry last.
        assertEquals(
            listOf("Kreditkartenabrechnung Januar 2027", "Kontoauszug Januar 2027", "Steuerbescheinigung 2026"),
            loaded.items.filterIsInstance<PostboxAppItemModel>().map { it.title }
        )
        // The placeholder is the list's last item, after the three documents.
        assertEquals(PostboxPlaceholder, loaded.items.last())
        // The highlighted flags follow the title order above, and only the first document's flag
        // is false.
        assertEquals(listOf(false, true, true), loaded.items.filterIsInstance<PostboxAppItemModel>().map { it.highlighted })

        val tax = loaded.filters.first { it.filterType == PostboxFilterItem.FilterType.TAX_INFORMATION }
        viewModel.selectFilter(tax)
        val filtered = viewModel.state.value.items.filterIsInstance<PostboxAppItemModel>()
        // Only msg-503 passes the tax-information filter, so the filtered list holds one document.
        assertEquals(listOf(Id("msg-503")), filtered.map { it.documentId })
        // After selection exactly one filter is marked selected, and it equals the chosen filter
        // with selected set.
        assertTrue(viewModel.state.value.filters.single { it.selected } == tax.copy(selected = true))

        val events = mutableListOf<PostboxEvent>()
        // observeForever needs no lifecycle owner, so events reach the list as soon as the main
        // looper delivers them.
        viewModel.events.observeForever { events += it }
        viewModel.onItemClicked(filtered.single())
        // Idling runs the work posted to the main looper, so the observer has the open event
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PostboxEvent.OpenPdfPreview(filtered.single()), events.single())

        // In edit mode the unread document is selected and marked read on the server.
        viewModel.disableBulkEdit()
        viewModel.onItemClicked(filtered.single())
        // With the unread document selected, the offered action is MarkAsRead.
        assertEquals(MarkAction.MarkAsRead, viewModel.state.value.markType)
        viewModel.onMarkAsReadClicked()
        // The document's highlighted flag turns false in the local state.
        assertEquals(listOf(false), viewModel.state.value.items.filterIsInstance<PostboxAppItemModel>().map { it.highlighted })
        // Reading the messages back through the shared client shows that the server stored the
        // read flag.
        val read = koin.get<DocumentStorageProvider>().getDocumentStorageService().getMessages().blockingGet()
        assertEquals(true, read.first { it.id == Id("msg-503") }.read)
    }

    @Test
    fun theHomeGraphOpensThePostboxScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflating fails for a destination type that has no navigator, so fragment and dialog
        // navigators are both registered on the activity's content container.
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = navController.navInflater.inflate(R.navigation.home_navigation)
        val postbox = graph.findNode(R.id.postbox_navigation) as NavGraph
        // action_to_postbox leads to the nested postbox graph, not straight to a fragment.
        assertEquals(R.id.postbox_navigation, graph.getAction(R.id.action_to_postbox)!!.destinationId)
        val start = postbox.findNode(postbox.startDestinationId) as FragmentNavigator.Destination
        assertEquals(PostboxFragment::class.java.name, start.className)

        val screen = PostboxFragment()
        // The screen is added directly rather than navigated to, so this step checks only that it
        // builds a view.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(screen.view)
        val preview = postbox.findNode(R.id.postbox_pdf_preview) as FragmentNavigator.Destination
        assertEquals(PostboxDocumentPdfPreviewFragment::class.java.name, preview.className)
    }

    @Test
    fun aFailedLoadShowsTheErrorState() {
        // Stopping the server before the first request makes the load fail.
        server.stop()
        val viewModel = koin.get<PostboxViewModel>()
        val events = mutableListOf<PostboxEvent>()
        viewModel.events.observeForever { events += it }

        viewModel.loadDocuments()
        // Idling delivers the error event that the view model posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoadState.Error, viewModel.state.value.loadingState)
        // Exactly one event is sent, and it is the error.
        assertTrue(events.single() is PostboxEvent.ShowError)
    }

    private companion object {
        /**
         * Differs from PostboxDocumentsTest's port.
         */
        const val PORT = 8773
    }
}

/*
 * Builds the template repository by hand on the app's AccountApi, pointed at a local BankServer on
 * PORT, with no base test class and a plain Application. The synchronous Rx call adapter and the
 * trampoline schedulers make every request and state update finish on the calling thread. So the
 * view model's state and the blocking repository calls can be read straight after each action,
 * with no waiting.
 */
package transfers

import android.app.Application
import app.account.AccountApi
import app.account.AccountApiConfig
import app.transfer.TransferTemplateCache
import app.transfer.TransferTemplateService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.TemplateRepository
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import templateselection.TemplateSelectionViewModel
import transfer.templates.state.TemplatesState

/**
 * Transfer templates: the selection lists the templates the bank keeps, searching narrows them,
 * an edited template is kept by the bank and a deleted one is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferTemplatesTest {

    private val server = BankServer(PORT).start()

    /**
     * createSynchronous runs each HTTP call on the subscribing thread.
     */
    private val httpServices = testHttpServices(RxJava3CallAdapterFactory.createSynchronous())

    private val schedulers = trampolineSchedulers

    private val repository = TemplateRepository(
        TransferTemplateService(AccountApi.create(AccountApiConfig("http://127.0.0.1:$PORT/"), httpServices)),
        TransferTemplateCache(),
        schedulers,
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun templatesAreListedSearchedEditedAndDeleted() {
        val viewModel = TemplateSelectionViewModel(schedulers, repository)
        // Read straight after construction: the initial load has already finished synchronously.
        val listed = (viewModel.stateFlow.value as TemplatesState.Success).templates
        assertEquals(listOf("Miete"), listed.map { it.name })

        viewModel.search("nothing like this")
        assertTrue((viewModel.stateFlow.value as TemplatesState.Success).templates.isEmpty())

        // The returned template carries the id that the delete below uses.
        val edited = repository.update(listed.single().copy(name = "Miete neu")).blockingGet()
        assertEquals(listOf("Miete neu"), repository.loadAll().blockingGet().map { it.name })

        repository.delete(edited.id).blockingAwait()
        assertTrue(repository.loadAll().blockingGet().isEmpty())
    }

    private companion object {
        /**
         * Must match both the server's port and the API's base URL above.
         */
        const val PORT = 8782
    }
}

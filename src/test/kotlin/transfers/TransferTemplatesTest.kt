package transfers

import android.app.Application
import app.account.AccountApi
import app.account.AccountApiConfig
import app.coreapi.HttpServices
import app.scheduling.SchedulerProvider
import app.transfer.TransferTemplateCache
import app.transfer.TransferTemplateService
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.TemplateRepository
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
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

    private val httpServices = object : HttpServices {
        override val httpClient = OkHttpClient()
        override val callAdapterFactory: CallAdapter.Factory = RxJava3CallAdapterFactory.createSynchronous()
        override val gson = GsonBuilder()
        override val converterFactory: Retrofit get() = throw UnsupportedOperationException()
    }

    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    private val repository = TemplateRepository(
        TransferTemplateService(AccountApi.create(AccountApiConfig("http://127.0.0.1:$PORT/"), httpServices)),
        TransferTemplateCache(),
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun templatesAreListedSearchedEditedAndDeleted() {
        val viewModel = TemplateSelectionViewModel(schedulers, repository)
        val listed = (viewModel.stateFlow.value as TemplatesState.Success).templates
        assertEquals(listOf("Miete"), listed.map { it.name })

        viewModel.search("nothing like this")
        assertTrue((viewModel.stateFlow.value as TemplatesState.Success).templates.isEmpty())

        val edited = repository.update(listed.single().copy(name = "Miete neu")).blockingGet()
        assertEquals(listOf("Miete neu"), repository.loadAll().blockingGet().map { it.name })

        repository.delete(edited.id).blockingAwait()
        assertTrue(repository.loadAll().blockingGet().isEmpty())
    }

    private companion object {
        const val PORT = 8782
    }
}

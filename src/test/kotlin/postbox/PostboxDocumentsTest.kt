package postbox

import android.app.Application
import app.coreapi.HttpServices
import app.documents.DocumentStorageApiConfig
import app.documents.DocumentStorageModule
import app.messages.data.MessageRepository
import app.scheduling.SchedulerProvider
import com.google.gson.GsonBuilder
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Scheduler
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
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer

/**
 * The postbox job: the messages come from the document storage service, opening one marks it read
 * there, and its document downloads as a PDF.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostboxDocumentsTest {

    private val server = BankServer(PORT).start()

    private val httpServices = object : HttpServices {
        override val httpClient = OkHttpClient()
        override val callAdapterFactory: CallAdapter.Factory = RxJava3CallAdapterFactory.create()
        override val gson = GsonBuilder()
        override val converterFactory: Retrofit get() = throw UnsupportedOperationException()
    }

    private val provider = DocumentStorageModule.createDocumentStorage(
        DocumentStorageApiConfig("http://localhost:$PORT/documentstorage/"), httpServices
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun openingAMessageMarksItReadAndLoadsItsPdf() {
        val schedulers = object : SchedulerProvider {
            override val ioScheduler: Scheduler = Schedulers.trampoline()
            override val mainThreadScheduler: Scheduler = Schedulers.trampoline()
            override val computationScheduler: Scheduler = Schedulers.trampoline()
        }
        val messages = MessageRepository(provider, schedulers).fetchMessages().blockingGet()
        assertEquals(3, messages.size)
        assertEquals(false, messages.first { it.id == Id("msg-501") }.read)

        val service = provider.getDocumentStorageService()
        assertEquals(true, service.setMessageRead(Id("msg-501"), true).blockingGet().read)
        assertEquals(true, service.getMessages().blockingGet().first { it.id == Id("msg-501") }.read)

        val document = service.getDocument(Id("doc-701")).blockingGet()
        assertEquals("Kontoauszug_2027_01.pdf", document.getFileName())
        assertTrue(String(service.downloadDocument(Id("doc-701")).blockingGet()).startsWith("%PDF"))
    }

    private companion object {
        const val PORT = 8772
    }
}

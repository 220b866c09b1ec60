/*
 * Drives the postbox's document storage client directly against a local stub bank server on a
 * fixed port. The repository reads the message list. The raw service then marks one message read,
 * reads it back, and fetches that message's document metadata and bytes.
 */
package postbox

import android.app.Application
import app.documents.DocumentStorageApiConfig
import app.documents.DocumentStorageModule
import app.messages.data.MessageRepository
import com.solvevia.banking.api.core.model.common.Id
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
import stubs.server.trampolineSchedulers

/**
 * The postbox job: the messages come from the document storage service, opening one marks it read
 * there, and its document downloads as a PDF.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostboxDocumentsTest {

    /**
     * The server starts in a field initializer, so it is running before the provider below is
     * built. Its port differs from PostboxInboxTest's.
     */
    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices()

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
        val schedulers = trampolineSchedulers
        // The repository counts the three stub messages, and msg-501 starts unread.
        val messages = MessageRepository(provider, schedulers).fetchMessages().blockingGet()
        assertEquals(3, messages.size)
        assertEquals(false, messages.first { it.id == Id("msg-501") }.read)

        val service = provider.getDocumentStorageService()
        assertEquals(true, service.setMessageRead(Id("msg-501"), true).blockingGet().read)
        // Reading the list again shows that the server stored the flag, not just that the response
        // echoed it.
        assertEquals(true, service.getMessages().blockingGet().first { it.id == Id("msg-501") }.read)

        val document = service.getDocument(Id("msg-501")).blockingGet()
        assertEquals("Kontoauszug_2027_01.pdf", document.getFileName())
        // The downloaded bytes are decoded as text only to check the PDF header.
        assertTrue(String(service.downloadDocument(Id("msg-501")).blockingGet()).startsWith("%PDF"))
    }

    private companion object {
        const val PORT = 8772
    }
}

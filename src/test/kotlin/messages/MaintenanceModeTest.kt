/*
 * Runs a bank server on a fixed port, builds the maintenance mapper by hand from a repository over
 * the content client, and sets the Android maintenance flag on the server with a PUT before each
 * read of the mapper's state. The default locale is forced to German for each test, so the
 * expected title is the German one. Afterwards the locale is restored, and the server and Koin are
 * stopped.
 */
package messages

import android.app.Application
import app.banking.support.SeededRandom
import app.config.AppConfig
import app.contentful.ContentfulClientFactory
import app.messages.contentful.ContentfulQueryFactory
import app.messages.contentful.MaintenanceMessageRepository
import banner.MaintenanceBannerState
import com.google.gson.Gson
import com.solvevia.banking.base.messages.domain.ContentfulParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BankServer
import java.util.Locale

/**
 * Maintenance mode: the maintenance message comes from the content service, only the Android
 * one counts, and switching it on and off there starts and ends maintenance for the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceModeTest {

    /**
     * JUnit makes a new test instance per test method, so each test starts its own server here,
     * and tearDown stops it.
     */
    private val server = BankServer(PORT).start()
    private val defaultLocale = Locale.getDefault()

    private val mapper = MaintenanceBannerMapper(
        MaintenanceMessageRepository(ContentfulQueryFactory(ContentfulClientFactory(AppConfig())), ContentfulParser(Gson())),
        SeededRandom(1)
    )

    @Before
    fun setUp() {
        // The title asserted below is German, so the default locale must be German while the
        // mapper reads the message.
        Locale.setDefault(Locale.GERMANY)
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        server.stop()
        stopKoin()
    }

    @Test
    fun theAndroidMaintenanceMessageIsShownUntilItIsSwitchedOff() {
        switchAndroidMaintenance(true)
        val state = mapper.observeMaintenanceState().blockingGet()
        assertTrue(state is MaintenanceBannerState.Enabled)
        assertEquals("Wartungsarbeiten am Wochenende", (state as MaintenanceBannerState.Enabled).maintenanceMessage.title)

        switchAndroidMaintenance(false)
        // The same mapper must report Disabled after the switch, so the test expects each
        // observeMaintenanceState call to read the server again instead of reusing the earlier
        // Enabled state.
        assertEquals(MaintenanceBannerState.Disabled, mapper.observeMaintenanceState().blockingGet())
    }

    /**
     * Sends the Boolean as the JSON body true or false to the flag's field and fails the test
     * unless the server answers 204; use closes the response.
     */
    private fun switchAndroidMaintenance(on: Boolean) = OkHttpClient().newCall(
        Request.Builder()
            .url("http://localhost:$PORT/content/entries/maintenance-android/fields/enableMaintenance")
            .put("$on".toRequestBody("application/json".toMediaType()))
            .build()
    ).execute().use { assertEquals(204, it.code) }

    private companion object {
        // The content service address of the app's configuration.
        const val PORT = 8765
    }
}

package tracking

import app.analytics.AnalyticsTracker
import app.result.handleNotification
import app.consent3.ConsentManager
import app.tracking2.TrackingEvent
import app.tracking2.TrackingKey
import app.tracking2.TrackingService
import app.tracking2.TrackingTool
import broker.storage.PreferenceStorage
import com.google.firebase.FirebaseApp
import io.reactivex.rxjava3.core.Notification
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The trackers as the app's Koin modules join them: events reach every tracking tool, and the
 * analytics and diagnostics consents are kept and switch the analytics libraries; a reported error
 * reaches crash reporting only with the diagnostics consent.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // The user's preference store comes with the session; the tests use one in memory.
        if (koin.getOrNull<PreferenceStorage>() == null) {
            loadKoinModules(module { single<PreferenceStorage> { MemoryPreferences() } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun trackedKeysReachTheTrackingTools() {
        val received = mutableListOf<TrackingEvent>()
        val service = koin.get<TrackingService>()
        service.addTool(object : TrackingTool {
            override fun onEvent(event: TrackingEvent) { received += event }
        })

        service.track(TrackingKey.mfaBlockedScreen)
        service.track(null)

        assertEquals(listOf("mfa_blocked_screen"), received.map { it.trackingKey.key })
    }

    @Test
    fun consentIsKeptAndSwitchesAnalytics() {
        val analytics = koin.get<AnalyticsTracking>()
        val tracker = koin.get<AnalyticsTracker>()
        assertNull(analytics.consent)

        analytics.setConsent(true)
        assertTrue(tracker.analyticsEnabled)
        assertEquals(true, koin.get<PreferenceStorage>().getBoolean("tracking_consent_analytics"))

        analytics.setConsent(false)
        assertFalse(tracker.analyticsEnabled)
        assertEquals(false, AnalyticsTracking(koin.get(), tracker).consent)
    }

    @Test
    fun thePrivacyTogglesSetTheConsents() {
        val toggles = koin.get<ConsentManager>()
        assertFalse(toggles.stateFlow.value.analytics)

        toggles.setAnalyticsEnabled(true)
        toggles.setDiagnosticsEnabled(false)

        assertTrue(toggles.stateFlow.value.analytics)
        assertTrue(toggles.stateFlow.value.settingsChanged)
        assertEquals(true, koin.get<AnalyticsTracking>().consent)
        assertEquals(false, koin.get<DiagnosticsTracking>().consent)
        assertTrue(koin.get<AnalyticsTracker>().analyticsEnabled)
    }

    @Test
    fun aReportedErrorReachesCrashReportingOnlyWithTheDiagnosticsConsent() {
        val diagnostics = koin.get<DiagnosticsTracking>()
        // The non-fatal events that crash reporting keeps in its sessions on the device, under the
        // files of the Firebase app (started once in the process, by the first test's application).
        fun events() = File(FirebaseApp.getInstance().applicationContext.filesDir, ".crashlytics.v3").walk()
            .filter { it.isFile && it.name.startsWith("event") }.map { it.readText() }.toList()

        diagnostics.setConsent(false)
        Notification.createOnError<Unit>(IllegalStateException("refused report")).handleNotification()
        diagnostics.setConsent(true)
        Notification.createOnError<Unit>(IllegalStateException("allowed report")).handleNotification()

        var kept = events()
        repeat(100) { if (kept.none { "allowed report" in it }) { Thread.sleep(100); kept = events() } }
        assertTrue(kept.any { "allowed report" in it })
        assertTrue(kept.none { "refused report" in it })
    }
}

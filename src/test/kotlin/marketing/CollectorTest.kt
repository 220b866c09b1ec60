package marketing

import android.Manifest
import app.core.CollectorBase
import app.core.SasCollector
import app.scheduling.SchedulerProvider
import auth.AuthService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/**
 * The marketing SDK's collector: the app's login starts it, and it finds its intent service, through
 * which its location updates and mobile messages go, registered in the app.
 */
@RunWith(RobolectricTestRunner::class)
class CollectorTest : StandInServerTest() {

    // The collector is one for the process: the test starts from a stopped one and leaves it stopped.
    @Before
    @After
    fun stopCollector() = CollectorBase.getInstance().shutdown()

    @Test
    fun theLoginStartsTheCollectorWithItsServiceRegistered() {
        // The Android host grants the app's INTERNET permission at installation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })

        GlobalContext.get().get<AuthService>().login("anna.berger", "Secret123", null, false).blockingGet()

        val collector = SasCollector.getCollectorInstance()
        assertTrue(collector.isInitialized)
        assertTrue(collector.environment.hasSDKIntentService())
    }
}

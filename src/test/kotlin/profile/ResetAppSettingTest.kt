/*
 * Drives the app reset through the view model the app's Koin modules give the reset screen, after
 * signing in and enrolling this device for two-factor authentication. The test counts this
 * device's methods on the server before and after the reset. Exactly one before and none after
 * shows that the reset removed it.
 */
package profile

import app.coreapi.ServiceProvider
import app.dispatch.DispatcherProvider
import app.profile.resetapp.ResetAppViewModel
import app.result.state.LoadState
import app.scheduling.SchedulerProvider
import auth.SessionManager
import com.solvevia.banking.base.security.authentication.AuthenticationService
import fenbevex.FenbeVexService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.trampolineSchedulers
import stubs.server.unconfinedDispatchers
import transfers.customerMfaMethods
import transfers.StandInServerTest

/**
 * Resetting the app from the app settings, through the view model the app's Koin modules give the
 * reset screen: this device's two-factor method is deleted on the server and the screen is told so.
 */
@RunWith(RobolectricTestRunner::class)
class ResetAppSettingTest : StandInServerTest() {

    @Test
    fun resettingTheAppRemovesThisDevicesMethod() {
        // Replaces the app's scheduler and dispatcher providers before anything resolves them, so
        // the view model built below uses these.
        loadKoinModules(module {
            single<SchedulerProvider> { trampolineSchedulers }
            single<DispatcherProvider> { unconfinedDispatchers }
        })
        val koin = GlobalContext.get()
        koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        val auth = koin.get<AuthenticationService>()
        // blockingGet runs the whole composed chain to its end and rethrows any failure. Only
        // after it does the server hold this device's method, which the count below checks.
        auth.createInitialState()
            .compose(auth.attachFenbeVexId())
            .compose(auth.resolveMfaIdFromToken())
            .compose(auth.startFenbeVexEnrollment("Test phone"))
            .blockingGet()
        val deviceId = koin.get<FenbeVexService>().getFenbeVexId()
        // Re-reads the server on each call. Entries without a fenbeVexId give null, so they never
        // match.
        fun deviceMethods() = customerMfaMethods(server).filter { it.asJsonObject.get("fenbeVexId")?.asString == deviceId }
        // Exactly one before the reset, so the empty list below means the method was deleted, not
        // that it never existed.
        assertEquals(1, deviceMethods().size)
        koin.get<SessionManager>().startSession("anna.berger")

        val viewModel = koin.get<ResetAppViewModel> { parametersOf("USER_SESSION") }
        // Runs the tasks the view model posted to the main looper, so the reset is done before the
        // asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(LoadState.Idle, viewModel.getState.value)
        assertTrue(deviceMethods().isEmpty())
    }
}

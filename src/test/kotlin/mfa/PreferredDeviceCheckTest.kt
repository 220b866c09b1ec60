package mfa

import app.fenbemex.LinkedDevicesViewModel
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import auth.SessionManager
import mfa.ui.Step
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import transfers.customerMfaMethods
import transfers.StandInServerTest
import transfers.signedInKoin

/**
 * The preferred-device check: when this device is already the preferred one, the lookup of the
 * MFA methods, on the app's own io and main schedulers, lets the user go on at once.
 */
@RunWith(RobolectricTestRunner::class)
class PreferredDeviceCheckTest : StandInServerTest() {

    @Test
    fun aPreferredDeviceContinuesAtOnce() {
        val koin = signedInKoin(server)
        customerMfaMethods(server)
            .map { it.asJsonObject }.filter { it.get("methodType").asString == "seal_one" }
            .forEach { it.addProperty("preferredDevice", true) }
        koin.get<SessionManager>().startSession("anna.berger")
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })

        val viewModel = koin.get<LinkedDevicesViewModel> { parametersOf("USER_SESSION") }
        repeat(30) {
            if (viewModel.events.value == null) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
        }
        assertEquals(Step.Continue, viewModel.events.value)
    }
}

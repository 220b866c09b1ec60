package profile

import app.coreapi.ServiceProvider
import app.obratro.ObraTroViewModel
import app.resources.ids.StringIds
import app.scheduling.SchedulerProvider
import app.text3.Text
import auth.SessionManager
import com.google.gson.JsonObject
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.profile.screens.obratro.model.ObraTroDefaultItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.trampolineSchedulers
import transfers.customerMfaMethods
import transfers.StandInServerTest

/**
 * The linked devices of the app settings, through the app's Koin modules and the stand-in's MFA
 * methods: this device and the others, the main one first, and removing another device.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedDevicesTest : StandInServerTest() {

    private fun signedIn(enrolThisDevice: Boolean): Koin {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        if (enrolThisDevice) {
            val auth = koin.get<AuthenticationService>()
            auth.createInitialState()
                .compose(auth.attachFenbeVexId())
                .compose(auth.resolveMfaIdFromToken())
                .compose(auth.startFenbeVexEnrollment("Test phone"))
                .blockingGet()
        }
        koin.get<SessionManager>().startSession("anna.berger")
        return koin
    }

    private fun viewModel(koin: Koin) = koin.get<ObraTroViewModel> { parametersOf("USER_SESSION") }

    @Test
    fun theMainDeviceComesFirstAndAnotherDeviceCanBeRemoved() {
        customerMfaMethods(server).add(JsonObject().apply {
            addProperty("id", "seal-one-old")
            addProperty("methodType", "seal_one")
            addProperty("deviceName", "Old phone")
            addProperty("fenbeVexId", "old-device")
            addProperty("preferredDevice", true)
        })
        val koin = signedIn(enrolThisDevice = true)
        val viewModel = viewModel(koin)

        val devices = viewModel.getState().value.items.filterIsInstance<ObraTroDefaultItem>()
        assertEquals(listOf("Old phone", "Test phone"), devices.map { it.text })
        assertEquals(listOf(true, false), devices.map { it.isPreferredDevice })
        assertEquals(listOf(false, true), devices.map { it.isCurrentDevice })

        viewModel.selectItem(devices.first())
        ShadowLooper.idleMainLooper()

        assertEquals(devices.first(), viewModel.itemSelected.value)
        assertFalse(customerMfaMethods(server).any { it.asJsonObject.get("id").asString == "seal-one-old" })
    }

    @Test
    fun withoutALinkedDeviceTheListSaysItIsUnavailable() {
        val viewModel = viewModel(signedIn(enrolThisDevice = false))
        ShadowLooper.idleMainLooper()

        assertEquals(Text.Res(StringIds.obraTroUnavailableMessage), viewModel.message.value)
        assertTrue(viewModel.getState().value.items.isEmpty())
    }
}

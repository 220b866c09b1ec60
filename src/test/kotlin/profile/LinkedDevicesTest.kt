package profile

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.ServiceProvider
import app.obratro.LinkedDevicesViewModel
import app.resources.ids.StringIds
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import app.text3.Text
import auth.SessionManager
import broker.texts
import cards.clickTag
import com.google.gson.JsonObject
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.appsettings.AppSettingsFragment
import com.solvevia.banking.profile.screens.obratro.LinkedDeviceDialog
import com.solvevia.banking.profile.screens.obratro.LinkedDevicesFragment
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.trampolineSchedulers
import transfers.customerMfaMethods
import transfers.StandInServerTest

/**
 * The linked devices of the app settings, opened from the profile tab in the home host that the
 * app starts, with the schedulers the app binds: this device ("Test phone") and an older one, the
 * main one first, made the main device, removed, and this device's remove opening the app's reset.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedDevicesTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    /**
     * Set by linkedDevices and read by onSheet and the tests that follow it; accessing it before
     * linkedDevices runs throws.
     */
    private lateinit var home: NavHostFragment

    /** The linked devices, reached through the profile tab and the app settings, once they list both devices. */
    private fun linkedDevices(): LinkedDevicesFragment {
        // The list's loading row shimmers without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        // The session is signed in first, but the store changes below come before the home opens,
        // so the app loads them.
        signedInSession()
        // The old phone is the main device.
        customerMfaMethods(server).add(JsonObject().apply {
            addProperty("id", "seal-one-old")
            addProperty("methodType", "seal_one")
            addProperty("deviceName", "Old phone")
            addProperty("fenbeVexId", "old-device")
            // Being preferred puts the old phone first, which the first test expects.
            addProperty("preferredDevice", true)
            addProperty("enrolled", true)
            addProperty("enrolledAt", "2025-01-10T09:00Z")
        })
        // Every consent request is marked confirmed before the home opens.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        // Only the host, the pair's second element, is kept.
        home = homeStartedBySplash().second
        val settings = home.getString(StringIds.appSettings)
        home.profileTab(settings).requireView().click(settings)
        val row = home.getString(StringIds.settingsLinkedDevices)
        // click fails when no node shows the text, so the wait covers the screen's view first and
        // then its laid-out row.
        awaitUntil { (home.screen as? AppSettingsFragment)?.view != null }
        home.screen.awaitLaidOut { row in home.screen.texts() }
        home.screen.requireView().click(row)
        // The wait ends only when exactly two device rows are listed, one for each stored seal_one
        // method.
        awaitUntil { (home.screen as? LinkedDevicesFragment)?.devices()?.size == 2 }
        return home.screen as LinkedDevicesFragment
    }

    /**
     * Only LinkedDevicesDefaultItem entries count, so items of any other type are left out of
     * counts and orders.
     */
    private fun LinkedDevicesFragment.devices() = viewModel.getState().value.items.filterIsInstance<LinkedDevicesDefaultItem>()

    /**
     * Read straight from the store, in stored order, so removals show here independently of the
     * screen.
     */
    private fun storedNames() = customerMfaMethods(server).map { it.asJsonObject }
        .filter { it.get("methodType").asString == "seal_one" }.map { it.get("deviceName").asString }

    /** Taps [device]'s row, then on its sheet [action]. */
    private fun onSheet(screen: LinkedDevicesFragment, device: String, action: Int) {
        clickTag(screen, "ObraTro_defaultItem_view", device)
        val label = home.getString(action)
        // The sheet must be on top with a single child view before its action label is looked for.
        awaitUntil { home.screen is LinkedDeviceDialog && (home.screen.view as? ViewGroup)?.childCount == 1 }
        home.screen.awaitLaidOut { label in home.screen.texts() }
        home.screen.requireView().click(label)
    }

    private fun confirmRemove() {
        // Waits until the latest dialog is an AlertDialog, then confirms with its positive button.
        awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun makeMainDeviceMakesThisDeviceTheMainOne() {
        val screen = linkedDevices()
        assertEquals(listOf("Old phone", "Test phone"), screen.devices().map { it.text })

        onSheet(screen, "Test phone", StringIds.linkedDeviceUpdate)

        // The screen must be back on top as the same instance, and this device must be listed
        // first.
        awaitUntil { home.screen === screen && screen.devices().firstOrNull()?.text == "Test phone" }
        val main = customerMfaMethods(server).map { it.asJsonObject }.filter { it.get("preferredDevice")?.asBoolean == true }
        assertEquals(listOf("Test phone"), main.map { it.get("deviceName").asString })
        // The preferred flags follow the new order: only the first row, this device, is the main
        // one.
        assertEquals(listOf(true, false), screen.devices().map { it.isPreferredDevice })
    }

    @Test
    fun theMainDevicesRemoveRemovesIt() {
        val screen = linkedDevices()

        // No sheet step comes before the confirmation here, unlike the removal of this device.
        clickTag(screen, "ObraTro_defaultItem_view", "Old phone")
        confirmRemove()

        awaitUntil { screen.devices().map { it.text } == listOf("Test phone") }
        assertEquals(listOf("Test phone"), storedNames())
    }

    @Test
    fun thisDevicesRemoveOpensTheAppsReset() {
        val screen = linkedDevices()

        onSheet(screen, "Test phone", StringIds.linkedDeviceDelete)
        confirmRemove()

        // Removing this device navigates to the app reset, and the store then keeps only the old
        // phone.
        awaitUntil { home.navController.currentDestination?.id == R.id.profile_reset_app }
        awaitUntil { storedNames() == listOf("Old phone") }
    }

    @Test
    fun withoutALinkedDeviceTheListSaysItIsUnavailable() {
        // No device is added to the store here, and trampoline schedulers are bound instead of
        // AppSchedulers.
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        // The login call blocks until it completes, so the session starts only after sign-in.
        koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        koin.get<SessionManager>().startSession("anna.berger")
        val viewModel = koin.get<LinkedDevicesViewModel> { parametersOf("USER_SESSION") }
        // Running the posted main-thread work lets the message and the state settle before they
        // are read.
        ShadowLooper.idleMainLooper()

        assertEquals(Text.Res(StringIds.linkedDevicesUnavailableMessage), viewModel.message.value)
        assertTrue(viewModel.getState().value.items.isEmpty())
    }
}

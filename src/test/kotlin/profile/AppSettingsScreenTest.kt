package profile

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import app.consent2.OptInConsentConfig
import app.coreapi.ServiceProvider
import app.resources.ids.StringIds
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import auth.SessionManager
import broker.texts
import broker.storage.PreferenceStorage
import cards.clickTag
import chargeback.nodes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.appsettings.AppSettingsFragment
import fenbevex.FenbeVexService
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.trampolineSchedulers
import transfers.customerMfaMethods
import transfers.StandInServerTest
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice

/**
 * The app settings, opened by the profile tab's row in the home graph: its rows lead on to the
 * screens they name, its biometrics switch turns confirming with biometrics on, and its
 * notification switches set the notifications of this device's registration at the bank.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingsScreenTest : StandInServerTest() {

    private fun openAppSettings(enrolled: Boolean = false): Pair<NavHostFragment, AppSettingsFragment> {
        loadKoinModules(orders.sessionProducts)
        loadKoinModules(module { single<SchedulerProvider> { if (enrolled) deviceSchedulers else trampolineSchedulers } })
        val koin = GlobalContext.get()
        if (enrolled) signInOnEnrolledDevice(koin, server)
        else koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        koin.get<SessionManager>().startSession("anna.berger")
        val host = homeGraphHost()
        val row = host.requireContext().getString(StringIds.appSettings)
        host.profileTab(row).requireView().click(row)
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.childFragmentManager.primaryNavigationFragment as AppSettingsFragment
    }

    @Test
    fun theLinkedDevicesRowOpensTheLinkedDevices() {
        val (host, screen) = openAppSettings()

        screen.requireView().click(screen.getString(StringIds.settingsObraTro))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.profile_linked_devices, host.navController.currentDestination?.id)
    }

    @Test
    fun anotherLinkedDevicesMenuButtonOpensItsSheet() {
        val methods = customerMfaMethods(server)
        methods.add(JsonObject().apply {
            addProperty("id", "seal-one-old-phone")
            addProperty("methodType", "seal_one")
            addProperty("deviceName", "Old phone")
            addProperty("preferredDevice", false)
        })
        val (host, screen) = openAppSettings(enrolled = true)
        // This device is the main one, so the old phone's menu button opens its sheet.
        methods.map { it.asJsonObject }.filter { it.get("deviceName")?.asString == "Test phone" }.forEach { it.addProperty("preferredDevice", true) }
        screen.requireView().click(screen.getString(StringIds.settingsObraTro))
        shadowOf(Looper.getMainLooper()).idle()

        clickTag(host.childFragmentManager.primaryNavigationFragment!!, "ObraTro_defaultItem_view", "Old phone")

        assertEquals(R.id.profile_linked_device_dialog, host.navController.currentDestination?.id)
    }

    @Test
    fun theBiometricsSwitchTurnsBiometricsOn() {
        val (_, screen) = openAppSettings(enrolled = true)
        val device = GlobalContext.get().get<FenbeVexService>()

        screen.requireView().click(screen.getString(StringIds.settingsBiometrics))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(device.isBiometricsEnabled())
        assertTrue(screen.viewModel.isExtendedEnabled())
    }

    @Test
    fun fromTheSplashATappedSwitchShowsItLoadsUntilTheBankAnswers() {
        resetComposeMainDispatcher()
        // A loading switch spins without end: frames come only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        server.store.getAsJsonObject("registrations").add("registration-1", JsonObject().apply {
            addProperty("deviceIdToken", "push-token-1")
            add("optInTypes", JsonArray())
            add("portfolioFilters", JsonArray())
        })
        signedInSession()
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        val home = homeStartedBySplash().second
        val row = home.getString(StringIds.appSettings)
        home.profileTab(row).requireView().click(row)
        awaitUntil { (home.screen as? AppSettingsFragment)?.view != null }
        val screen = home.screen as AppSettingsFragment
        val switch = screen.getString(StringIds.settingsAccountNotifications)
        screen.awaitLaidOut { switch in screen.texts() && !screen.viewModel.getSecondSwitchItem().loading }
        GlobalContext.get().get<PreferenceStorage>().putString("firebase_id_key", "registration-1")

        // The bank answers only once frames have drawn the tapped switch loading.
        synchronized(server.store) {
            screen.requireView().click(switch)
            screen.awaitLaidOut { screen.nodes { SemanticsProperties.ProgressBarRangeInfo in it.config }.isNotEmpty() }
        }

        val registration = server.store.getAsJsonObject("registrations").getAsJsonObject("registration-1")
        awaitUntil { registration.getAsJsonArray("optInTypes").map { it.asString } == OptInConsentConfig.mandatoryTypes }
    }
}
